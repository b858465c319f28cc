/*
 * Loads the Clojure namespace kinesis-to-firehose.core on the JVM and publishes its vars. When the
 * class is initialised, __init0 interns every var, keyword, symbol and metadata map into static
 * fields. load then switches into the namespace, runs a loading step and registers the library
 * unless the namespace is clojure.core. After that it attaches metadata to each var and binds each
 * var's root to a Kinesis Firehose client or a function instance. The static block fixes the order
 * __init0, then load, inside pushed thread bindings that are popped afterwards.
 */
package bralavex;

import clojure.lang.AFn;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Util;
import clojure.lang.Var;

import com.amazonaws.services.kinesisfirehose.AmazonKinesisFirehoseClient;

import java.util.Arrays;

/**
 * Holds no instance state, and its static fields are shared process-wide once the class is
 * initialised.
 */
public class core__init {
	/**
	 * Root of clojure.core/in-ns, which load calls first so that later definitions land in this
	 * namespace.
	 */
	public static Var inNsVar;
	/**
	 * Compared with clojureCoreSymbol in load, and only clojure.core itself skips library
	 * registration.
	 */
	public static AFn nsNameSymbol;
	public static AFn clojureCoreSymbol;
	/**
	 * Var whose root holds the single shared Firehose client, so each function reading it uses the
	 * same instance.
	 */
	public static Var clientVar;
	/**
	 * Keywords such as this are interned once in __init0 and reused as keys in every var's
	 * metadata map.
	 */
	public static Keyword lineKeyword;
	public static Object clientLine;
	public static Keyword columnKeyword;
	/**
	 * Shared :column value for every var's metadata.
	 */
	public static Object columnValue;
	public static Keyword fileKeyword;
	public static AFn clientMeta;
	/**
	 * Each later var follows the same set of fields: the Var, its :arglists list, its :line value
	 * and the metadata map built from them.
	 */
	public static Var sendRequestVar;
	public static Keyword privateKeyword;
	public static Keyword arglistsKeyword;
	public static Object sendRequestArglists;
	public static Object sendRequestLine;
	public static AFn sendRequestMeta;
	public static Var parseFailuresVar;
	public static Object parseFailuresArglists;
	public static Object parseFailuresLine;
	public static AFn parseFailuresMeta;
	public static Var throwBatchFailedErrorVar;
	public static Object throwBatchFailedErrorArglists;
	public static Object throwBatchFailedErrorLine;
	public static AFn throwBatchFailedErrorMeta;
	public static Var nextDeliveryStreamVar;
	public static Object nextDeliveryStreamArglists;
	public static Object nextDeliveryStreamLine;
	public static AFn nextDeliveryStreamMeta;
	public static Var cleanupJsonStringFormatVar;
	public static Object cleanupJsonStringFormatArglists;
	public static Object cleanupJsonStringFormatLine;
	public static AFn cleanupJsonStringFormatMeta;
	public static Var sendToFirehoseVar;
	public static Object sendToFirehoseArglists;
	public static Object sendToFirehoseLine;
	public static AFn sendToFirehoseMeta;
	public static Var sendGroupedToFirehoseVar;
	public static Object sendGroupedToFirehoseArglists;
	public static Object sendGroupedToFirehoseLine;
	public static AFn sendGroupedToFirehoseMeta;
	public static Var matchedRuleVar;
	public static Object matchedRuleArglists;
	public static Object matchedRuleLine;
	public static AFn matchedRuleMeta;
	public static Var groupByMatcherVar;
	public static Object groupByMatcherArglists;
	public static Object groupByMatcherLine;
	public static AFn groupByMatcherMeta;
	public static Var handleBatchVar;
	public static Object handleBatchArglists;
	public static Object handleBatchLine;
	public static AFn handleBatchMeta;
	public static Var kinesisToFirehoseVar;
	public static Object kinesisToFirehoseArglists;
	public static Object kinesisToFirehoseLine;
	public static AFn kinesisToFirehoseMeta;

	/**
	 * Needs __init0 to have run, because every field read here is null until then and would throw
	 * NullPointerException.
	 */
	public static void load() {
		((IFn)inNsVar.getRawRoot()).invoke(nsNameSymbol);
		new core$loading_step().invoke();
		// registers the namespace as loaded unless it is clojure.core itself
		if (!nsNameSymbol.equals(clojureCoreSymbol)) try { LockingTransaction.runInTransaction(new core$register_loaded_lib()); } catch (Exception e) { throw Util.sneakyThrow(e); }
		// Metadata is set before the root is bound, so a var never holds a value without its
		// :private and :arglists entries.
		clientVar.setMeta((IPersistentMap)clientMeta);
		// The client is built once, when the class loads, not on each call, so an exception from
		// its constructor aborts the whole namespace load.
		clientVar.bindRoot(new AmazonKinesisFirehoseClient());
		sendRequestVar.setMeta((IPersistentMap)sendRequestMeta);
		// Each function var gets a fresh instance of its function class as its root, and later
		// binds do not depend on earlier ones here.
		sendRequestVar.bindRoot(new core$send_request());
		parseFailuresVar.setMeta((IPersistentMap)parseFailuresMeta);
		parseFailuresVar.bindRoot(new core$parse_failures());
		throwBatchFailedErrorVar.setMeta((IPersistentMap)throwBatchFailedErrorMeta);
		throwBatchFailedErrorVar.bindRoot(new core$throw_batch_failed_error());
		nextDeliveryStreamVar.setMeta((IPersistentMap)nextDeliveryStreamMeta);
		nextDeliveryStreamVar.bindRoot(new core$next_delivery_stream());
		cleanupJsonStringFormatVar.setMeta((IPersistentMap)cleanupJsonStringFormatMeta);
		cleanupJsonStringFormatVar.bindRoot(new core$cleanup_json_string_format());
		sendToFirehoseVar.setMeta((IPersistentMap)sendToFirehoseMeta);
		sendToFirehoseVar.bindRoot(new core$send_to_firehose());
		sendGroupedToFirehoseVar.setMeta((IPersistentMap)sendGroupedToFirehoseMeta);
		sendGroupedToFirehoseVar.bindRoot(new core$send_grouped_to_firehose());
		matchedRuleVar.setMeta((IPersistentMap)matchedRuleMeta);
		matchedRuleVar.bindRoot(new core$matched_rule());
		groupByMatcherVar.setMeta((IPersistentMap)groupByMatcherMeta);
		groupByMatcherVar.bindRoot(new core$group_by_matcher());
		handleBatchVar.setMeta((IPersistentMap)handleBatchMeta);
		handleBatchVar.bindRoot(new core$handle_batch());
		kinesisToFirehoseVar.setMeta((IPersistentMap)kinesisToFirehoseMeta);
		// Bound last, so when load returns normally every var in this namespace has a root.
		kinesisToFirehoseVar.bindRoot(new core$kinesis__GT_firehose_BANG_());
	}

	/**
	 * Builds every constant before load runs, and nothing here invokes namespace code.
	 */
	public static void __init0() {
		inNsVar = (Var)RT.var("clojure.core","in-ns");
		// The namespace symbol differs from the bralavex/core.clj path stored under :file, and the
		// two are used independently.
		nsNameSymbol = (AFn)Symbol.intern(null,"kinesis-to-firehose.core");
		clojureCoreSymbol = (AFn)Symbol.intern(null,"clojure.core");
		clientVar = (Var)RT.var("kinesis-to-firehose.core", "client");
		lineKeyword = (Keyword)RT.keyword(null,"line");
		clientLine = Integer.valueOf(11);
		columnKeyword = (Keyword)RT.keyword(null,"column");
		columnValue = Integer.valueOf(1);
		fileKeyword = (Keyword)RT.keyword(null,"file");
		// With no :private entry, this var stays public.
		clientMeta = (AFn)RT.map(lineKeyword,clientLine,columnKeyword,columnValue,fileKeyword,"bralavex/core.clj");
		sendRequestVar = (Var)RT.var("kinesis-to-firehose.core", "send-request");
		privateKeyword = (Keyword)RT.keyword(null,"private");
		arglistsKeyword = (Keyword)RT.keyword(null,"arglists");
		// The request parameter carries :tag metadata naming PutRecordBatchRequest, which Clojure
		// reads as a type hint for interop calls on that argument.
		sendRequestArglists = PersistentList.create(Arrays.asList(new Object[]{RT.vector(new Object[]{Symbol.intern(null,"request").withMeta(RT.map(RT.keyword(null,"tag"),Symbol.intern(null,"PutRecordBatchRequest")))})}));
		sendRequestLine = Integer.valueOf(13);
		// Marked :private true, like most helpers here, so only code inside this namespace
		// resolves it by its plain name.
		sendRequestMeta = (AFn)RT.map(privateKeyword,Boolean.TRUE,arglistsKeyword,sendRequestArglists,lineKeyword,sendRequestLine,columnKeyword,columnValue,fileKeyword,"bralavex/core.clj");
		parseFailuresVar = (Var)RT.var("kinesis-to-firehose.core", "parse-failures");
		parseFailuresArglists = (Object)PersistentList.create(Arrays.asList(new Object[]{RT.vector(new Object[]{Symbol.intern(null,"events"),Symbol.intern(null,"responses")})}));
		parseFailuresLine = Integer.valueOf(16);
		parseFailuresMeta = (AFn)RT.map(privateKeyword,Boolean.TRUE,arglistsKeyword,parseFailuresArglists,lineKeyword,parseFailuresLine,columnKeyword,columnValue,fileKeyword,"bralavex/core.clj");
		throwBatchFailedErrorVar = (Var)RT.var("kinesis-to-firehose.core", "throw-batch-failed-error");
		throwBatchFailedErrorArglists = (Object)PersistentList.create(Arrays.asList(new Object[]{RT.vector(new Object[]{Symbol.intern(null,"failed-events")})}));
		throwBatchFailedErrorLine = Integer.valueOf(26);
		throwBatchFailedErrorMeta = (AFn)RT.map(privateKeyword,Boolean.TRUE,arglistsKeyword,throwBatchFailedErrorArglists,lineKeyword,throwBatchFailedErrorLine,columnKeyword,columnValue,fileKeyword,"bralavex/core.clj");
		nextDeliveryStreamVar = (Var)RT.var("kinesis-to-firehose.core", "next-delivery-stream");
		nextDeliveryStreamArglists = (Object)PersistentList.create(Arrays.asList(new Object[]{RT.vector(new Object[]{Symbol.intern(null,"streams")})}));
		nextDeliveryStreamLine = Integer.valueOf(38);
		nextDeliveryStreamMeta = (AFn)RT.map(privateKeyword,Boolean.TRUE,arglistsKeyword,nextDeliveryStreamArglists,lineKeyword,nextDeliveryStreamLine,columnKeyword,columnValue,fileKeyword,"bralavex/core.clj");
		cleanupJsonStringFormatVar = (Var)RT.var("kinesis-to-firehose.core", "cleanup-json-string-format");
		// The dirty-json argument is tagged String, so string methods on it can resolve without
		// reflection.
		cleanupJsonStringFormatArglists = PersistentList.create(Arrays.asList(new Object[]{RT.vector(new Object[]{Symbol.intern(null,"dirty-json").withMeta(RT.map(RT.keyword(null,"tag"),Symbol.intern(null,"String")))})}));
		cleanupJsonStringFormatLine = Integer.valueOf(43);
		cleanupJsonStringFormatMeta = (AFn)RT.map(privateKeyword,Boolean.TRUE,arglistsKeyword,cleanupJsonStringFormatArglists,lineKeyword,cleanupJsonStringFormatLine,columnKeyword,columnValue,fileKeyword,"bralavex/core.clj");
		sendToFirehoseVar = (Var)RT.var("kinesis-to-firehose.core", "send-to-firehose");
		sendToFirehoseArglists = (Object)PersistentList.create(Arrays.asList(new Object[]{RT.vector(new Object[]{Symbol.intern(null,"events"),Symbol.intern(null,"streams")})}));
		sendToFirehoseLine = Integer.valueOf(52);
		// Leaves out the :private entry, so send-to-firehose is public, as are handle-batch and
		// kinesis->firehose!.
		sendToFirehoseMeta = (AFn)RT.map(arglistsKeyword,sendToFirehoseArglists,lineKeyword,sendToFirehoseLine,columnKeyword,columnValue,fileKeyword,"bralavex/core.clj");
		sendGroupedToFirehoseVar = (Var)RT.var("kinesis-to-firehose.core", "send-grouped-to-firehose");
		// The single argument is a vector destructured into a map and data. The map pulls
		// :transform, :streams and :name, and :name is bound as group-name.
		sendGroupedToFirehoseArglists = (Object)PersistentList.create(Arrays.asList(new Object[]{RT.vector(new Object[]{RT.vector(new Object[]{RT.map(Symbol.intern(null,"transform"),RT.keyword(null,"transform"),Symbol.intern(null,"streams"),RT.keyword(null,"streams"),Symbol.intern(null,"group-name"),RT.keyword(null,"name")),Symbol.intern(null,"data")})})}));
		sendGroupedToFirehoseLine = Integer.valueOf(68);
		sendGroupedToFirehoseMeta = (AFn)RT.map(privateKeyword,Boolean.TRUE,arglistsKeyword,sendGroupedToFirehoseArglists,lineKeyword,sendGroupedToFirehoseLine,columnKeyword,columnValue,fileKeyword,"bralavex/core.clj");
		matchedRuleVar = (Var)RT.var("kinesis-to-firehose.core", "matched-rule");
		// Takes a dispatch value and a collection of rules, and only the argument names are fixed
		// here.
		matchedRuleArglists = (Object)PersistentList.create(Arrays.asList(new Object[]{RT.vector(new Object[]{Symbol.intern(null,"dispatch-value"),Symbol.intern(null,"rules")})}));
		matchedRuleLine = Integer.valueOf(77);
		matchedRuleMeta = (AFn)RT.map(privateKeyword,Boolean.TRUE,arglistsKeyword,matchedRuleArglists,lineKeyword,matchedRuleLine,columnKeyword,columnValue,fileKeyword,"bralavex/core.clj");
		groupByMatcherVar = (Var)RT.var("kinesis-to-firehose.core", "group-by-matcher");
		groupByMatcherArglists = (Object)PersistentList.create(Arrays.asList(new Object[]{RT.vector(new Object[]{Symbol.intern(null,"events"),Symbol.intern(null,"mappers")})}));
		groupByMatcherLine = Integer.valueOf(86);
		groupByMatcherMeta = (AFn)RT.map(privateKeyword,Boolean.TRUE,arglistsKeyword,groupByMatcherArglists,lineKeyword,groupByMatcherLine,columnKeyword,columnValue,fileKeyword,"bralavex/core.clj");
		handleBatchVar = (Var)RT.var("kinesis-to-firehose.core", "handle-batch");
		// Public entry point taking a Kinesis batch and the mappers that group-by-matcher also
		// receives.
		handleBatchArglists = (Object)PersistentList.create(Arrays.asList(new Object[]{RT.vector(new Object[]{Symbol.intern(null,"kinesis-batch"),Symbol.intern(null,"mappers")})}));
		handleBatchLine = Integer.valueOf(96);
		handleBatchMeta = (AFn)RT.map(arglistsKeyword,handleBatchArglists,lineKeyword,handleBatchLine,columnKeyword,columnValue,fileKeyword,"bralavex/core.clj");
		// The var name keeps its -> and ! characters as written, and its function class name
		// encodes them.
		kinesisToFirehoseVar = (Var)RT.var("kinesis-to-firehose.core", "kinesis->firehose!");
		kinesisToFirehoseArglists = (Object)PersistentList.create(Arrays.asList(new Object[]{RT.vector(new Object[]{Symbol.intern(null,"is"),Symbol.intern(null,"mappers")})}));
		kinesisToFirehoseLine = Integer.valueOf(103);
		kinesisToFirehoseMeta = (AFn)RT.map(arglistsKeyword,kinesisToFirehoseArglists,lineKeyword,kinesisToFirehoseLine,columnKeyword,columnValue,fileKeyword,"bralavex/core.clj");
	}

	static {
		// Runs first, because the static fields must be filled before load reads them.
		__init0();
		// Pushes the namespace and this class's loader as thread bindings, so loading resolves
		// classes through that loader.
		Compiler.pushNSandLoader(RT.classForName("bralavex.core__init").getClassLoader());
		try {
			load();
		} finally {
			// Pops the bindings pushed above even when load throws, so the calling thread's
			// bindings are restored either way.
			Var.popThreadBindings();
		}
	}
}
