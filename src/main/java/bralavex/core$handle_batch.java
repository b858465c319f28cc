/*
 * Turns a Kinesis batch into Firehose deliveries in two passes. First, every record's :kinesis
 * :data is base64-decoded as UTF-8 and parsed as JSON, collecting all events into one vector. Then
 * group-by-matcher splits that vector by mapper, and each [mapper events] pair goes to
 * send-grouped-to-firehose. Groups are sent one after another, so an exception while sending one
 * group stops the groups after it, while the groups already sent stay delivered.
 */
package bralavex;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.ISeq;
import clojure.lang.ITransientCollection;
import clojure.lang.Keyword;
import clojure.lang.PersistentVector;
import clojure.lang.RT;
import clojure.lang.Var;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * handle-batch: parses each Kinesis record's base64 data as a JSON event, groups the events by
 * mapper and sends each group.
 */
public final class core$handle_batch extends AFunction {
	public static final Keyword kinesisKeyword = RT.keyword(null, "kinesis");
	public static final Keyword dataKeyword = RT.keyword(null, "data");
	public static final Keyword keyFnKeyword = RT.keyword(null, "key-fn");
	public static final Var keywordVar = RT.var("clojure.core", "keyword");
	public static final Var readStrVar = RT.var("clojure.data.json", "read-str");
	public static final Var groupByMatcherVar = RT.var("kinesis-to-firehose.core", "group-by-matcher");
	public static final Var sendGroupedToFirehoseVar = RT.var("kinesis-to-firehose.core", "send-grouped-to-firehose");

	public Object invoke(Object kinesisBatch, Object mappers) {
		ITransientCollection events = PersistentVector.EMPTY.asTransient();
		for (ISeq recordSeq = RT.seq(kinesisBatch); recordSeq != null; recordSeq = recordSeq.next()) {
			String data = (String)RT.get(RT.get(recordSeq.first(), kinesisKeyword), dataKeyword);
			// Parsing with :key-fn keyword turns keys into keywords, so {"type":"click"} becomes
			// {:type "click"}, which matchers and transforms read as (:type %).
			events = events.conj(((IFn)readStrVar.getRawRoot()).invoke(new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8), keyFnKeyword, keywordVar.getRawRoot()));
		}
		for (ISeq groupSeq = RT.seq(((IFn)groupByMatcherVar.getRawRoot()).invoke(events.persistent(), mappers)); groupSeq != null; groupSeq = groupSeq.next())
			((IFn)sendGroupedToFirehoseVar.getRawRoot()).invoke(groupSeq.first());
		return null;
	}
}
