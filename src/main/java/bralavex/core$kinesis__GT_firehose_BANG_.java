/*
 * Entry point for a Lambda Kinesis event: it parses the whole JSON from the input stream and
 * passes that event's :Records list, with the mappers unchanged, to handle-batch, returning what
 * handle-batch returns.
 */
package bralavex;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Var;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** kinesis->firehose!: reads the Lambda Kinesis event from is and hands its Records to handle-batch. */
public final class core$kinesis__GT_firehose_BANG_ extends AFunction {
	public static final Keyword recordsKeyword = RT.keyword(null, "Records");
	public static final Keyword keyFnKeyword = RT.keyword(null, "key-fn");
	public static final Var keywordVar = RT.var("clojure.core", "keyword");
	public static final Var readVar = RT.var("clojure.data.json", "read");
	public static final Var handleBatchVar = RT.var("kinesis-to-firehose.core", "handle-batch");

	public Object invoke(Object is, Object mappers) {
		// Keys are turned into keywords with their case kept, so the event's "Records" key is read
		// as :Records. The stream is decoded as UTF-8 and is not closed here.
		Object kinesisEvent = ((IFn)readVar.getRawRoot()).invoke(new InputStreamReader((InputStream)is, StandardCharsets.UTF_8), keyFnKeyword, keywordVar.getRawRoot());
		return ((IFn)handleBatchVar.getRawRoot()).invoke(RT.get(kinesisEvent, recordsKeyword), mappers);
	}
}
