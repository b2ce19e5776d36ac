// Stand-in for the maker's SMS code reader com.dortatec.smscode.SmsCodeReaderBuilder (sms-captcha):
// keeps the filter it is given (sender like, code length, keyword, body pattern) and the view the
// code would be typed into. Reading SMS is a device service: the built reader never reads any.
package com.dortatec.smscode;

import android.content.Context;
import android.widget.TextView;

public final class SmsCodeReaderBuilder {

    final Context context;
    String addressLike;
    int codeLength;
    String keyword;
    String bodyPattern;
    TextView target;

    private SmsCodeReaderBuilder(Context context) {
        this.context = context;
    }

    public static SmsCodeReaderBuilder with(Context context) {
        return new SmsCodeReaderBuilder(context);
    }

    public SmsCodeReaderBuilder addressLike(String addressLike) {
        this.addressLike = addressLike;
        return this;
    }

    public SmsCodeReaderBuilder codeLength(int codeLength) {
        this.codeLength = codeLength;
        return this;
    }

    public SmsCodeReaderBuilder keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SmsCodeReaderBuilder bodyPattern(String bodyPattern) {
        this.bodyPattern = bodyPattern;
        return this;
    }

    public SmsCodeReaderBuilder into(TextView target) {
        this.target = target;
        return this;
    }

    public SmsCodeReader build() {
        return new SmsCodeReader(this);
    }
}
