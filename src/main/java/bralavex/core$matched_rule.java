/*
 * Scans the rules in order and returns the first accepting rule map itself, so an earlier rule
 * wins when several accept the value. It returns nil for an empty rule list or when nothing
 * matches.
 */
package bralavex;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.ISeq;
import clojure.lang.Keyword;
import clojure.lang.RT;

/** matched-rule: the first rule whose :matcher accepts dispatch-value, else nil. */
public final class core$matched_rule extends AFunction {
	public static final Keyword matcherKeyword = RT.keyword(null, "matcher");

	public Object invoke(Object dispatchValue, Object rules) {
		for (ISeq ruleSeq = RT.seq(rules); ruleSeq != null; ruleSeq = ruleSeq.next()) {
			Object rule = ruleSeq.first();
			// Any result other than nil or false counts as a match, so a keyword or a set works as
			// a :matcher. Every rule needs a :matcher, because a nil one can't be invoked.
			if (RT.booleanCast(((IFn)RT.get(rule, matcherKeyword)).invoke(dispatchValue)))
				return rule;
		}
		return null;
	}
}
