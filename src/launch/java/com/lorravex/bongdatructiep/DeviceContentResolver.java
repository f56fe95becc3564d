/*
 * Replaces Robolectric's content resolver shadow, through the shadow this class defines, so a web
 * address fails as soon as its stream is opened. Every other address is passed on unchanged to the
 * standard shadow.
 */
package com.lorravex.bongdatructiep;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Host fix for Robolectric (set in robolectric.properties): on a device a ContentResolver has no
 * provider for a web address and throws FileNotFoundException, which MaterialDrawer relies on before
 * it hands a URL icon to the image loader; Robolectric's stream would throw on the first read instead.
 */
@Implements(ContentResolver.class)
public class DeviceContentResolver extends ShadowContentResolver {

    @Implementation
    @Override
    protected InputStream openInputStream(Uri uri) throws FileNotFoundException {
        // Only the scheme is compared, and the comparison is case-sensitive, so addresses such as
        // content or file ones reach the standard shadow.
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
            throw new FileNotFoundException("No content provider: " + uri);
        return super.openInputStream(uri);
    }
}
