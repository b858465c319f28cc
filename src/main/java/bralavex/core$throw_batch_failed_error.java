/*
 * Always throws and never returns. The message starts with the failure count, so two failed
 * records give "2 records failed to be sent to Firehose", and the ex-info data holds the vector as
 * given.
 */
package bralavex;

import clojure.lang.AFunction;
import clojure.lang.ExceptionInfo;
import clojure.lang.Keyword;
import clojure.lang.RT;

/** throw-batch-failed-error: throws ex-info counting the failed records, with them under :failed-events. */
public final class core$throw_batch_failed_error extends AFunction {
	public static final Keyword failedEventsKeyword = RT.keyword(null, "failed-events");

	public Object invoke(Object failedEvents) {
		throw new ExceptionInfo(RT.count(failedEvents) + " records failed to be sent to Firehose", RT.map(failedEventsKeyword, failedEvents));
	}
}
