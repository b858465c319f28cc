/*
 * Batches go out strictly one at a time, and a batch with failures throws at once. The batches
 * before it stay delivered, and the batches after it are never sent.
 */
package bralavex;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.ISeq;
import clojure.lang.RT;
import clojure.lang.Var;

import com.amazonaws.services.kinesisfirehose.model.PutRecordBatchRequest;
import com.amazonaws.services.kinesisfirehose.model.PutRecordBatchResult;
import com.amazonaws.services.kinesisfirehose.model.Record;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * send-to-firehose: writes each event as a JSON record and sends them in PutRecordBatch calls of at
 * most 500 records, each to the next delivery stream. Records that Firehose failed are thrown.
 */
public final class core$send_to_firehose extends AFunction {
	public static final Var partitionAllVar = RT.var("clojure.core", "partition-all");
	public static final Var writeStrVar = RT.var("clojure.data.json", "write-str");
	public static final Var cleanupJsonStringFormatVar = RT.var("kinesis-to-firehose.core", "cleanup-json-string-format");
	public static final Var nextDeliveryStreamVar = RT.var("kinesis-to-firehose.core", "next-delivery-stream");
	public static final Var sendRequestVar = RT.var("kinesis-to-firehose.core", "send-request");
	public static final Var parseFailuresVar = RT.var("kinesis-to-firehose.core", "parse-failures");
	public static final Var throwBatchFailedErrorVar = RT.var("kinesis-to-firehose.core", "throw-batch-failed-error");
	// Firehose takes at most 500 records in one PutRecordBatch call.
	public static final Object maxRecordsPerCall = Long.valueOf(500);

	public Object invoke(Object events, Object streams) {
		// For 501 events, partition-all yields batches of 500 and 1, so two calls are made, each
		// to its own randomly picked stream. With no events the loop never runs and no call is
		// made.
		for (ISeq batchSeq = RT.seq(((IFn)partitionAllVar.getRawRoot()).invoke(maxRecordsPerCall, events)); batchSeq != null; batchSeq = batchSeq.next()) {
			Object batch = batchSeq.first();
			ArrayList<Record> records = new ArrayList<Record>();
			for (ISeq eventSeq = RT.seq(batch); eventSeq != null; eventSeq = eventSeq.next()) {
				// write-str followed by cleanup gives one line per event, so {:n 1} becomes
				// {"n":1} plus a newline, which is then encoded as UTF-8 bytes.
				String json = (String)((IFn)cleanupJsonStringFormatVar.getRawRoot()).invoke(((IFn)writeStrVar.getRawRoot()).invoke(eventSeq.first()));
				records.add(new Record().withData(ByteBuffer.wrap(json.getBytes(StandardCharsets.UTF_8))));
			}
			// The stream is picked once per batch and cast to String, so streams must hold
			// strings.
			PutRecordBatchRequest request = new PutRecordBatchRequest().withDeliveryStreamName((String)((IFn)nextDeliveryStreamVar.getRawRoot()).invoke(streams)).withRecords(records);
			PutRecordBatchResult result = (PutRecordBatchResult)((IFn)sendRequestVar.getRawRoot()).invoke(request);
			// Only this batch's failures are reported: parse-failures pairs the response entries
			// with batch, the exact events just sent, and the throw ends the loop.
			if (result.getFailedPutCount() > 0)
				((IFn)throwBatchFailedErrorVar.getRawRoot()).invoke(((IFn)parseFailuresVar.getRawRoot()).invoke(batch, result.getRequestResponses()));
		}
		return null;
	}
}
