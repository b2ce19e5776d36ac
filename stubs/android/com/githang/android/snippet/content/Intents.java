// Stand-in for githang androidsnippet's Intents.
package com.githang.android.snippet.content;

import android.content.Intent;
import android.net.Uri;

public final class Intents {
    private Intents() {
    }

    /** Opens the dialer with the number filled in. */
    public static Intent call(String phoneNumber) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
    }

    /** Opens the address in a browser. */
    public static Intent openUrl(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
