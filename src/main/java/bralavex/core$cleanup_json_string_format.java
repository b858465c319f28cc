/*
 * Turns one event's JSON text into one delivery record: it trims the text, removes every CR and
 * LF, then appends exactly one newline, so {"n":1} becomes {"n":1} followed by a newline.
 */
package bralavex;

import clojure.lang.AFunction;

/**
 * cleanup-json-string-format: one event's JSON as one record, without surrounding whitespace or raw
 * line breaks and ending in one newline, since Firehose concatenates the records it delivers.
 */
public final class core$cleanup_json_string_format extends AFunction {
	public Object invoke(Object dirtyJson) {
		return ((String)dirtyJson).trim().replaceAll("[\r\n]", "") + "\n";
	}
}
