package com.pellano.aos.core.common.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Builds nine-patch drawables from compiled nine-patch images packaged in the assets.
 */
public final class NinePatchLoader {

    private NinePatchLoader() {
    }

    /**
     * @param pContext the Context to use
     * @param pAsset   path of the compiled nine-patch image in the assets
     * @param pName    name given to the drawable
     * @return the drawable
     * @throws IOException when the asset is missing or is not a compiled nine-patch image
     */
    public static NinePatchDrawable load(Context pContext, String pAsset, String pName) throws IOException {
        InputStream in = pContext.getAssets().open(pAsset);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            byte[] chunk = bitmap == null ? null : bitmap.getNinePatchChunk();
            if (chunk == null) {
                throw new IOException("not a compiled nine-patch image: " + pAsset);
            }
            return new NinePatchDrawable(pContext.getResources(), bitmap, chunk, new Rect(), pName);
        } finally {
            in.close();
        }
    }
}
