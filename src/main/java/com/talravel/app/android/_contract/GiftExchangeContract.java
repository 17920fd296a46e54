/*
 * Declares a gift exchange request that takes Params; the View interface declares no callbacks.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.http.params.Params;

public interface GiftExchangeContract {

    public interface View {
    }

    public interface Presenter {

        void exchangeGift(Params params);
    }
}
