package net.sourceforge.a;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the bitmap helper the share screen calls (a shrunk outside class that no reachable
 * registry serves): a(bitmap) gives the bitmap's bytes as a PNG.
 */
public class a_2 {
	public static byte[] a(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
