/*
 * Takes one map entry from group-by-matcher's result, a mapper map and its event vector. It prints
 * a log line, then hands the transformed events and the mapper's :streams to send-to-firehose,
 * returning its result.
 */
package bralavex;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * send-grouped-to-firehose: for one [mapper events] pair, logs the group and sends the events,
 * mapped through :transform, to the mapper's :streams.
 */
public final class core$send_grouped_to_firehose extends AFunction {
	public static final Keyword transformKeyword = RT.keyword(null, "transform");
	public static final Keyword streamsKeyword = RT.keyword(null, "streams");
	public static final Keyword nameKeyword = RT.keyword(null, "name");
	public static final Var printlnVar = RT.var("clojure.core", "println");
	public static final Var mapVar = RT.var("clojure.core", "map");
	public static final Var sendToFirehoseVar = RT.var("kinesis-to-firehose.core", "send-to-firehose");

	public Object invoke(Object groupAndData) {
		Object group = RT.nth(groupAndData, 0);
		Object data = RT.nth(groupAndData, 1);
		Object streams = RT.get(group, streamsKeyword);
		// Lambda keeps stdout as the function's log.
		((IFn)printlnVar.getRawRoot()).invoke("Sending", RT.count(data), "events of group", RT.get(group, nameKeyword), "to", streams);
		// map is lazy, so :transform runs only as send-to-firehose walks the events, and any
		// exception it throws surfaces from there.
		return ((IFn)sendToFirehoseVar.getRawRoot()).invoke(((IFn)mapVar.getRawRoot()).invoke(RT.get(group, transformKeyword), data), streams);
	}
}
