/*
 * Declares the display operations the quote presenter drives: bid, ask and last price, size and
 * venue text; banner, content and loading toggles; status and error messages; and open, closed or
 * unavailable layouts.
 */
package com.lorrerel.view.main.quote;

import com.lorrerel.mvp.MvpView;

public interface QuoteView extends MvpView {
    void clearStatus();

    void setAskSizeText(String str);

    void setAskText(String str);

    void setAskVenueText(String str);

    void setBannerVisible(boolean z);

    void setBidSizeText(String str);

    void setBidText(String str);

    void setBidVenueText(String str);

    void setContentVisible(boolean z);

    void setLastSizeText(String str);

    void setLastText(String str);

    void setLastVenueText(String str);

    void setPriceLoading(boolean z);

    void setStatusMessage(String str);

    void showClosed();

    void showErrorMessage(String str);

    void showOpen();

    void showUnavailable();
}
