/*
 * Matches each event of a sent batch to the response entry at the same position and keeps only
 * those whose entry carries an error code, so it relies on the responses coming back in the order
 * the records were sent. With events [{:n 1} {:n 2} {:n 3}] and entries [ok, error, error], it
 * returns two maps, for {:n 2} and {:n 3}.
 */
package bralavex;

import clojure.lang.AFunction;
import clojure.lang.ISeq;
import clojure.lang.ITransientCollection;
import clojure.lang.Keyword;
import clojure.lang.PersistentVector;
import clojure.lang.RT;

import com.amazonaws.services.kinesisfirehose.model.PutRecordBatchResponseEntry;

/**
 * parse-failures: pairs the events with the response entries, in order, and returns a vector of
 * {:event :error-code :error-message} for each entry that has an error code.
 */
public final class core$parse_failures extends AFunction {
	public static final Keyword eventKeyword = RT.keyword(null, "event");
	public static final Keyword errorCodeKeyword = RT.keyword(null, "error-code");
	public static final Keyword errorMessageKeyword = RT.keyword(null, "error-message");

	public Object invoke(Object events, Object responses) {
		ITransientCollection failedEvents = PersistentVector.EMPTY.asTransient();
		ISeq eventSeq = RT.seq(events);
		// The walk ends at the shorter of the two sequences, so extra events or extra entries are
		// ignored.
		for (ISeq responseSeq = RT.seq(responses); eventSeq != null && responseSeq != null; eventSeq = eventSeq.next(), responseSeq = responseSeq.next()) {
			PutRecordBatchResponseEntry entry = (PutRecordBatchResponseEntry)responseSeq.first();
			if (entry.getErrorCode() != null)
				failedEvents = failedEvents.conj(RT.map(eventKeyword, eventSeq.first(), errorCodeKeyword, entry.getErrorCode(), errorMessageKeyword, entry.getErrorMessage()));
		}
		return failedEvents.persistent();
	}
}
