/*
 * Loads a locale's key=value file into a map, and lookups fall back to the key itself.
 */
package com.lorlezo.oldmaid.k;

import com.lorlezo.oldmaid.crash.ReportException;
import com.lorlezo.oldmaid.storage.AssetReader;

import java.util.HashMap;
import java.util.Map;

public class Dictionary {
  private final Map<String, String> entries;
  public Dictionary(String locale, AssetReader assetReader) {
    entries = new HashMap<String, String>();
    if (locale != null && locale.length() != 0) {
      try{
        final String data = assetReader.readAsset("data/i8ln/" + locale + ".dat");
        String[] lines = data.split("\n");
        String[] parts;
        for (String line : lines) {
          // Splits on an equals sign that has no backslash before it, and the backslash stays in
          // place, so a\=b=c gives key a\=b and value c. Lines with no such sign, or with more
          // than one, are skipped, and a repeated key keeps its last value.
          parts = line.split("(?<!\\\\)=");
          if (parts.length == 2){
            entries.put(parts[0], parts[1]);
          }
        }
      } catch (ReportException re) {
        //Just no i18n for that language.
        System.out.println("No dictionary for " +locale);
      }
    }
  }
  // A key with no entry is its own text.
  public String translate(String key) {
    final String text = entries.get(key);
    return text == null ? key : text;
  }
}
