/*
 * Wraps a content Uri and reads its whole content again through the ContentResolver each time
 * either accessor is called, returning it as Base64 text or as a decoded Bitmap.
 */
package net.dravator.temp.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

/**
 * 选取的图片
 */
public class MediaEntity {

	private final Uri uri;

	public MediaEntity(Uri uri) {
		this.uri = uri;
	}

	/** 图片内容，读取失败时为null */
	private byte[] read(Context context) {
		// Open and read failures end in null instead of propagating; a null stream fails with a
		// NullPointerException, which is caught too, and try-with-resources closes the stream
		// either way.
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
			return out.toByteArray();
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	/** 图片内容的Base64，读取失败时为null */
	public String getBase64(Context context) {
		byte[] bytes = read(context);
		// NO_WRAP keeps the Base64 text on one line.
		return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	/** 解码后的图片，读取失败时为null */
	public Bitmap getBitmap(Context context) {
		byte[] bytes = read(context);
		// decodeByteArray also returns null when the bytes are not a decodable image.
		return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
