/*
 * A stand-in for Amazon Kinesis Data Firehose, which can't be had here; it is no part of the
 * library. It answers PutRecordBatch in Firehose's JSON protocol on 127.0.0.1 and appends each
 * delivery stream's decoded records to the file DIR/STREAM. A stream given as NAME:MAX takes at most
 * MAX records a call and fails the rest as Firehose's throttling does.
 *
 * Run: java stubs/FirehoseStandIn.java PORT DIR STREAM[:MAX]...   (PORT 0 takes a free port)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

public class FirehoseStandIn {
	static final Pattern streamNamePattern = Pattern.compile("\"DeliveryStreamName\"\\s*:\\s*\"([^\"]*)\"");
	static final Pattern dataPattern = Pattern.compile("\"Data\"\\s*:\\s*\"([^\"]*)\"");

	public static void main(String[] args) throws IOException {
		Path dir = Files.createDirectories(Paths.get(args[1]));
		Map<String, Integer> maxRecordsPerCall = new HashMap<>();
		for (int i = 2; i < args.length; i++) {
			String[] nameAndMax = args[i].split(":");
			maxRecordsPerCall.put(nameAndMax[0], nameAndMax.length > 1 ? Integer.parseInt(nameAndMax[1]) : Integer.MAX_VALUE);
			// each run starts every stream's file empty
			Files.write(dir.resolve(nameAndMax[0]), new byte[0]);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Matcher streamName = streamNamePattern.matcher(body);
			// Only the target header is checked. Firehose rejects requests whose AWS signature is
			// missing or wrong, but this stub ignores the Authorization header.
			if (!"Firehose_20150804.PutRecordBatch".equals(exchange.getRequestHeaders().getFirst("X-Amz-Target")))
				reply(exchange, 400, "{\"__type\":\"UnknownOperationException\",\"message\":\"Only PutRecordBatch is served.\"}");
			else if (!streamName.find() || !maxRecordsPerCall.containsKey(streamName.group(1)))
				reply(exchange, 400, "{\"__type\":\"ResourceNotFoundException\",\"message\":\"Delivery stream not found.\"}");
			else {
				ByteArrayOutputStream stored = new ByteArrayOutputStream();
				StringJoiner responses = new StringJoiner(",");
				int taken = 0, failed = 0;
				for (Matcher data = dataPattern.matcher(body); data.find(); ) {
					// Failing every record past a fixed count per call is this stub's own rule.
					// Firehose fails records when a stream's throughput limits are exceeded, not
					// after a set number per call.
					if (taken < maxRecordsPerCall.get(streamName.group(1))) {
						stored.writeBytes(Base64.getDecoder().decode(data.group(1)));
						responses.add("{\"RecordId\":\"" + UUID.randomUUID() + "\"}");
						taken++;
					} else {
						responses.add("{\"ErrorCode\":\"ServiceUnavailableException\",\"ErrorMessage\":\"Slow down.\"}");
						failed++;
					}
				}
				Files.write(dir.resolve(streamName.group(1)), stored.toByteArray(), StandardOpenOption.APPEND);
				reply(exchange, 200, "{\"FailedPutCount\":" + failed + ",\"Encrypted\":false,\"RequestResponses\":[" + responses + "]}");
			}
		});
		server.start();
		System.out.println("listening on http://127.0.0.1:" + server.getAddress().getPort());
	}

	static void reply(HttpExchange exchange, int status, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/x-amz-json-1.1");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
