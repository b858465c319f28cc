/*
 * Tests the namespace end to end. A FirehoseStandIn server runs in a separate JVM, the namespace
 * is loaded through require, and the Firehose client is pointed at the server before any test
 * sends. The server appends each stream's records to a file under streamDir and never clears those
 * files between tests, so each test writes to streams of its own and asserts on the whole file.
 */
package bralavex;

import static org.junit.Assert.*;

import clojure.java.api.Clojure;
import clojure.lang.ExceptionInfo;
import clojure.lang.RT;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import org.junit.*;

/** The namespace's jobs, loaded as a caller loads it, against the Firehose stand-in in stubs/. */
public class CoreTest {
	static Process standIn;
	static Path streamDir;

	@BeforeClass
	public static void startStandInAndLoad() throws Exception {
		streamDir = Files.createTempDirectory("streams");
		// The server is launched from its single source file. Stream capped takes up to 500
		// records a call, tiny takes only 1, and the other streams take any number.
		standIn = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/FirehoseStandIn.java", "0", streamDir.toString(),
			"capped:500", "tiny:1", "clicks-a", "clicks-b", "views", "lambda").redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// The first line the server prints carries its endpoint and also shows it is already
		// listening, since port 0 let it pick a free port.
		String endpoint = new BufferedReader(new InputStreamReader(standIn.getInputStream())).readLine().replace("listening on ", "");
		clojure("(require 'bralavex.core)");
		// This must run before any test sends, or requests would not reach the server.
		clojure("(.setEndpoint kinesis-to-firehose.core/client \"" + endpoint + "\")");
	}

	@AfterClass
	public static void stopStandIn() {
		standIn.destroy();
	}

	static Object clojure(String code) {
		return Clojure.var("clojure.core", "eval").invoke(RT.readString(code));
	}

	static Object send(String events, String stream) {
		// Wrapping the stream name in a one-element vector makes next-delivery-stream always pick
		// it.
		return Clojure.var("kinesis-to-firehose.core", "send-to-firehose").invoke(clojure(events), RT.vector(stream));
	}

	static List<String> stream(String name) throws IOException {
		return Files.readAllLines(streamDir.resolve(name));
	}

	static String kinesisData(String json) {
		return Base64.getEncoder().encodeToString(json.getBytes());
	}

	@Test
	public void requireBindsTheVarsWithTheirMetadata() {
		assertEquals(true, clojure("(every? bound? (vals (ns-interns 'kinesis-to-firehose.core)))"));
		assertEquals(12, clojure("(count (ns-interns 'kinesis-to-firehose.core))"));
		assertEquals(clojure("'(client handle-batch kinesis->firehose! send-to-firehose)"), clojure("(sort (keys (ns-publics 'kinesis-to-firehose.core)))"));
		// registered as loaded, so requiring it by its own name loads nothing more
		clojure("(require '[kinesis-to-firehose.core :as k])");
	}

	@Test
	public void sendToFirehoseSendsEachEventAsAJsonLineInCallsOfAtMost500() throws IOException {
		send("(map (fn [n] {:n n}) (range 501))", "capped");
		List<String> lines = stream("capped");
		assertEquals(501, lines.size());
		// Index 500 holds the 501st event, the single record of the second call, so both calls
		// reached the stream in order.
		assertEquals("{\"n\":500}", lines.get(500));
		// no events, no call: the stand-in has no such stream
		send("[]", "unknown");
	}

	@Test
	public void recordsFirehoseFailedAreThrownWithTheirErrorCode() throws IOException {
		try {
			// tiny accepts one record a call, so {:n 1} is stored, while {:n 2} and {:n 3} come
			// back with error codes.
			send("[{:n 1} {:n 2} {:n 3}]", "tiny");
			fail("no ex-info thrown");
		} catch (ExceptionInfo e) {
			assertEquals("2 records failed to be sent to Firehose", e.getMessage());
			assertEquals(clojure("{:failed-events (for [n [2 3]] {:event {:n n} :error-code \"ServiceUnavailableException\" :error-message \"Slow down.\"})}"), e.getData());
		}
		assertEquals(Arrays.asList("{\"n\":1}"), stream("tiny"));
	}

	@Test
	public void handleBatchSendsEachEventTransformedToTheFirstMapperThatTakesIt() throws IOException {
		// Both click events match both mappers but go to clicks, the first mapper. The event of
		// type other matches no mapper and is dropped. Small maps keep key order, so :to is
		// written last.
		clojure("(kinesis-to-firehose.core/handle-batch (for [d [\"" + kinesisData("{\"type\":\"click\",\"id\":1}") + "\" \"" + kinesisData("{\"type\":\"view\",\"id\":2}")
			+ "\" \"" + kinesisData("{\"type\":\"click\",\"id\":3}") + "\" \"" + kinesisData("{\"type\":\"other\"}") + "\"]] {:kinesis {:data d}})"
			+ " [{:name \"clicks\" :matcher #(= \"click\" (:type %)) :transform #(assoc % :to 1) :streams [\"clicks-a\" \"clicks-b\"]}"
			+ " {:name \"views\" :matcher #(#{\"click\" \"view\"} (:type %)) :transform #(assoc % :to 2) :streams [\"views\"]}])");
		// each call goes to one of the mapper's streams
		List<String> clicks = new ArrayList<String>(stream("clicks-a"));
		// Both clicks travel in one call to one randomly picked stream, so joining the two files
		// yields them in order whichever stream was chosen.
		clicks.addAll(stream("clicks-b"));
		assertEquals(Arrays.asList("{\"type\":\"click\",\"id\":1,\"to\":1}", "{\"type\":\"click\",\"id\":3,\"to\":1}"), clicks);
		assertEquals(Arrays.asList("{\"type\":\"view\",\"id\":2,\"to\":2}"), stream("views"));
	}

	@Test
	public void kinesisToFirehoseRoutesTheRecordsOfALambdaEvent() throws IOException {
		String event = "{\"Records\":[{\"kinesis\":{\"partitionKey\":\"p\",\"data\":\"" + kinesisData("{\"id\":7}") + "\"}}]}";
		Clojure.var("kinesis-to-firehose.core", "kinesis->firehose!").invoke(new ByteArrayInputStream(event.getBytes()),
			clojure("[{:name \"all\" :matcher :id :transform identity :streams [\"lambda\"]}]"));
		assertEquals(Arrays.asList("{\"id\":7}"), stream("lambda"));
	}
}
