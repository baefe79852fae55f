package com.torritor.auto.service;

/**
 * Names the one implementation of a core type that a plug-in gives; the SDK finds it through its
 * META-INF/services file.
 */
public @interface SingleInstance {
    String implPackageName();

    String implSimpleName();

    String name();

    String packageName();
}
