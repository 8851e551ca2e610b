package com.renmeza.teacher.zip;

import java.io.File;

// SKELETON (issue 3): members only; fill in and drop this line.
public class ZipUtil {

	public static void packEntry(File source, File zipFile) {
	}
}
