package com.renmeza.teacher.tool;

import org.apache.http.entity.mime.MultipartEntity;

// SKELETON (issue 3): members only; fill in and drop this line.
public class CustomMultipartEntity extends MultipartEntity {

	public CustomMultipartEntity(ProgressListener listener) {
	}

	public interface ProgressListener {
		void transferred(long num);
	}
}
