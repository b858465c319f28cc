/*
 * Adds the namespace symbol to the ref held in *loaded-libs*, which require consults before
 * loading a lib. Because commute works only inside a transaction, calling this outside one throws
 * IllegalStateException.
 */
package bralavex;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * Registers the namespace as loaded: (commute @#'*loaded-libs* conj 'kinesis-to-firehose.core), so a
 * later require of kinesis-to-firehose.core finds it. core__init runs it in a transaction.
 */
public final class core$register_loaded_lib extends AFunction {
	public static final Var commuteVar = RT.var("clojure.core", "commute");
	public static final Var loadedLibsVar = RT.var("clojure.core", "*loaded-libs*");
	public static final Var conjVar = RT.var("clojure.core", "conj");
	public static final Symbol nsNameSymbol = Symbol.intern(null, "kinesis-to-firehose.core");

	public Object invoke() {
		// loadedLibsVar.get() yields the ref itself, which commute then updates with conj.
		return ((IFn)commuteVar.getRawRoot()).invoke(loadedLibsVar.get(), conjVar.getRawRoot(), nsNameSymbol);
	}
}
