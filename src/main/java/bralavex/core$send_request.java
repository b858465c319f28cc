/*
 * Sends one built PutRecordBatchRequest through the client held in the client var and returns the
 * PutRecordBatchResult, which send-to-firehose checks for failed records.
 */
package bralavex;

import clojure.lang.AFunction;
import clojure.lang.RT;
import clojure.lang.Var;

import com.amazonaws.services.kinesisfirehose.AmazonKinesisFirehose;
import com.amazonaws.services.kinesisfirehose.model.PutRecordBatchRequest;

/** send-request: (.putRecordBatch client request). */
public final class core$send_request extends AFunction {
	public static final Var clientVar = RT.var("kinesis-to-firehose.core", "client");

	public Object invoke(Object request) {
		// client is read through its var at call time, so an endpoint set on it after loading is used.
		return ((AmazonKinesisFirehose)clientVar.getRawRoot()).putRecordBatch((PutRecordBatchRequest)request);
	}
}
