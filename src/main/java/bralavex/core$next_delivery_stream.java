/*
 * Picks one delivery stream uniformly at random for each call. The streams must be non-empty,
 * since rand-nth on an empty collection throws.
 */
package bralavex;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

/** next-delivery-stream: (rand-nth streams), spreading the PutRecordBatch calls over the streams. */
public final class core$next_delivery_stream extends AFunction {
	public static final Var randNthVar = RT.var("clojure.core", "rand-nth");

	public Object invoke(Object streams) {
		return ((IFn)randNthVar.getRawRoot()).invoke(streams);
	}
}
