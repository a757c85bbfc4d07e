/*
 * Turns a long press on a WebView into a typed call on that web view's longClickCallback, chosen
 * by the hit test result of the pressed element.
 */
package com.solnerio.views;

import android.view.View;
import android.webkit.WebView;

class WebViewLongClickListener implements View.OnLongClickListener
{
    final MyWebView webView;

    WebViewLongClickListener(MyWebView mywebview)
    {
        super();
        webView = mywebview;
    }

    @Override
    public boolean onLongClick(View view)
    {
        boolean result = false;
        // The view must be the WebView itself, since it is cast directly.
        android.webkit.WebView.HitTestResult hittestresult = ((WebView) view).getHitTestResult();
        if(hittestresult != null && webView.longClickCallback != null)
        {
            // Phone, email, image and edit-text hits pass the result's extra string, while
            // unknown, geo and anchor hits pass the view. Types 5, 6 and 8 all reach
            // onImageLongClick.
            switch (hittestresult.getType())
            {
                default:
                    break;
                case 0:
                    webView.longClickCallback.onUnknownLongClick(view);
                    break;
                case 2:
                    webView.longClickCallback.onPhoneLongClick(hittestresult.getExtra());
                    break;
                case 3:
                    webView.longClickCallback.onGeoLongClick(view);
                    break;
                case 4:
                    webView.longClickCallback.onEmailLongClick(hittestresult.getExtra());
                    break;
                case 5:
                case 6:
                case 8:
                    webView.longClickCallback.onImageLongClick(hittestresult.getExtra());
                    break;
                case 7:
                   webView.longClickCallback.onAnchorLongClick(view);
                    break;
                case 9:
                    webView.longClickCallback.onEditTextLongClick(hittestresult.getExtra());
            }
            // True whenever a callback and a hit result exist, even for types with no case, so the
            // long click is consumed; otherwise false leaves it to default handling.
            result = true;
        }
        return result;
    }
}
