/*
 * Starts the asynchronous third-SDK config request for the app key; AppMarketConfigCallback
 * handles the reply, which the tests show stored as preference flags.
 */
package com.torritor.sy.sdk.core.plugin;

import com.torritor.sy.sdk.core.factory.UtilFactory;

public class AppMarket {

    public static class Config {

        final UtilFactory utilFactory;

        public Config(UtilFactory utilFactory) {
            this.utilFactory = utilFactory;
        }

        public void request() {
            // enqueue returns at once, so the flags are not yet stored when request() returns; the
            // tests wait before reading them.
            utilFactory.http().sy().thirdSdkCheck(utilFactory.base().appKey())
                    .enqueue(new AppMarketConfigCallback(this));
        }
    }
}
