/*
 * Reads a whole text asset through the AssetManager held by FileStorage and returns it as one
 * string in which every line ends in '\n', so a file holding "a\r\nb" comes back as "a\nb\n".
 */
package com.lorlezo.oldmaid.storage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import com.lorlezo.oldmaid.crash.ReportException;

public class AssetReader {
	private final FileStorage fileStorage;
	
	public AssetReader(FileStorage fileStorage) {
		this.fileStorage = fileStorage;
	}

	public String readAsset(String filename) throws ReportException {
		String text = null;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(fileStorage.getAssets().open(filename)));
			String line = reader.readLine();
			StringBuilder s = new StringBuilder();
			while (line != null) {
				s.append(line + "\n");
				line = reader.readLine();
			}
			text = s.toString();
		} catch (IOException e) {
			// I/O failures surface as ReportException, and the finally block still closes the
			// reader while ignoring any error from close.
			throw new ReportException(e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return text;
	}
}
