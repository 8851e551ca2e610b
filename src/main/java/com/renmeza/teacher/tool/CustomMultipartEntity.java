/*
 * A multipart upload entity that counts bytes as they go out and passes the running total to a
 * listener. writeTo wraps the outgoing stream, so every byte the superclass writes passes through
 * the counter first.
 */
package com.renmeza.teacher.tool;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 上传时报告已写出字节数的MultipartEntity
 */
public class CustomMultipartEntity extends MultipartEntity {
	private final ProgressListener listener;

	public CustomMultipartEntity(ProgressListener listener) {
		this.listener = listener;
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		// A fresh wrapper is made on every writeTo call, so the count restarts at zero if the
		// entity is written again.
		super.writeTo(new FilterOutputStream(outstream) {
			private long transferred = 0;

			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				// The array form is overridden because FilterOutputStream's default would forward
				// the data one byte at a time.
				out.write(b, off, len);
				transferred += len;
				// The listener runs on the writing thread and receives the cumulative total, not
				// the size of this chunk.
				listener.transferred(transferred);
			}

			@Override
			public void write(int b) throws IOException {
				out.write(b);
				transferred++;
				listener.transferred(transferred);
			}
		});
	}

	public interface ProgressListener {
		void transferred(long num);
	}
}
