package com.talravel.benefittoagritrue.utils;

import java.io.IOException;

/**
 * release() declares IOException from API 29 on; the callers were written before that.
 */
public class MediaMetadataRetriever extends android.media.MediaMetadataRetriever {
    @Override
    public void release() {
        try {
            super.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
