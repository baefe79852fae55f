/*
 * Annotation with four required string elements; having no @Retention, it is kept in class files
 * but cannot be read by reflection at runtime.
 */
package com.torritor.auto.service;

public @interface SingleInstance {
    String implPackageName();

    String implSimpleName();

    String name();

    String packageName();
}
