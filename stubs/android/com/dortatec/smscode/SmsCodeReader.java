// Stand-in for the maker's SMS code reader com.dortatec.smscode.SmsCodeReader (sms-captcha): holds
// the settings and target view from SmsCodeReaderBuilder and never reads SMS; release() lets go of
// the view and context.
package com.dortatec.smscode;

public final class SmsCodeReader {

    private SmsCodeReaderBuilder settings;

    SmsCodeReader(SmsCodeReaderBuilder settings) {
        this.settings = settings;
    }

    public void release() {
        settings = null;
    }
}
