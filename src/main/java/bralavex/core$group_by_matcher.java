/*
 * Splits a batch of parsed events into groups by calling matched-rule with each event and the
 * whole mapper list. The result maps each accepting mapper map to a vector of its events, kept in
 * input order, and events that no mapper accepts are dropped.
 */
package bralavex;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

/** group-by-matcher: the events grouped by the mapper that matched-rule picks for each. */
public final class core$group_by_matcher extends AFunction {
	public static final Var groupByVar = RT.var("clojure.core", "group-by");
	public static final Var matchedRuleVar = RT.var("kinesis-to-firehose.core", "matched-rule");

	public Object invoke(Object events, final Object mappers) {
		Object groups = ((IFn)groupByVar.getRawRoot()).invoke(new AFunction() {
			public Object invoke(Object event) {
				return ((IFn)matchedRuleVar.getRawRoot()).invoke(event, mappers);
			}
		}, events);
		// Events that no mapper takes are grouped under nil and left out.
		return RT.dissoc(groups, null);
	}
}
