/*
 * Runs the ns-form body against whatever namespace RT.CURRENT_NS holds, so the caller must already
 * have made kinesis-to-firehose.core current. Otherwise the refer and the class imports land in
 * another namespace.
 */
package bralavex;

import clojure.lang.AFunction;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.Namespace;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * The namespace's loading step, the body of its ns form: refers clojure.core, requires
 * clojure.data.json as json and imports the Firehose classes that the type hints name.
 */
public final class core$loading_step extends AFunction {
	public static final Var referVar = RT.var("clojure.core", "refer");
	public static final Var requireVar = RT.var("clojure.core", "require");
	public static final Symbol clojureCoreSymbol = Symbol.intern(null, "clojure.core");
	public static final Object jsonRequireSpec = RT.vector(Symbol.intern(null, "clojure.data.json"), RT.keyword(null, "as"), Symbol.intern(null, "json"));

	public Object invoke() {
		// Binds the loader for this step only, so required namespaces load through this class's loader.
		Var.pushThreadBindings(RT.mapUniqueKeys(Compiler.LOADER, getClass().getClassLoader()));
		try {
			((IFn)referVar.getRawRoot()).invoke(clojureCoreSymbol);
			((IFn)requireVar.getRawRoot()).invoke(jsonRequireSpec);
			Namespace currentNamespace = (Namespace)RT.CURRENT_NS.deref();
			currentNamespace.importClass(RT.classForName("com.amazonaws.services.kinesisfirehose.model.PutRecordBatchRequest"));
			currentNamespace.importClass(RT.classForName("com.amazonaws.services.kinesisfirehose.model.Record"));
			return null;
		} finally {
			// Popping in finally keeps the LOADER binding from outliving this step even when
			// require or a class lookup throws. The pop must pair with the push above on the same
			// thread.
			Var.popThreadBindings();
		}
	}
}
