/*
 * Renders server-supplied HTML in a TextView and replaces each link in it with this clickable
 * span, with no underline. Subclasses supply onClick and can read the stored URL through getUrl.
 * The constructor does all the setup, so creating one instance rewrites the TextView's text right
 * away.
 */
package ca.ixraren.jiamenkou.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

public abstract class TheDoorSpanWrapper extends ClickableSpan {
    protected static final String TAG = TheDoorSpanWrapper.class.getSimpleName();
    private String url;
    protected TextView mTextView;
    protected Context mContext;
    protected String mHtml;
    public TheDoorSpanWrapper(Context context, TextView tv, String html) {
        this.mContext = context;
        this.mTextView = tv;
        this.mHtml = html;
        // This runs inside the superclass constructor, so fields declared in a subclass are still
        // unset while the span is applied.
        updateClickSpan(tv, html);
    }

    /**
     * 使后台传过来的html正常显示并能点击
     */
    public void updateClickSpan(TextView tv, String htmlLinkText) {
        tv.setText(Html.fromHtml(htmlLinkText));
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tv.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tv.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // Removes every span that fromHtml produced, including bold, italic and the original
            // URLSpans, so only the ranges set below keep any span.
            style.clearSpans();
            for (URLSpan url : urls) {
                // Each pass overwrites url, so with several links getUrl returns the URL of the
                // last one in the array.
                setUrl(url.getURL());
                style.setSpan(this, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(style);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Turns off the underline that the ClickableSpan default draw state adds.
        ds.setUnderlineText(false);
    }

    private void setUrl(String htmllinked){
        this.url = htmllinked;
    }

    public String getUrl(){

        return this.url;
    }
}
