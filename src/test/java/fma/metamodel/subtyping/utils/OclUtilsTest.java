/*
 * Checks OclUtils.splitOclConstraints and negateOclConstraint on literal strings.
 */
package fma.metamodel.subtyping.utils;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class OclUtilsTest {

	@Test
	public void constraintsAreSplitAtEachContext() {
		// The "-- shop" comment and the blank line are dropped; each piece starts at "context" and
		// loses the trailing newline.
		assertEquals(List.of("context Item inv positive: self.price >= 0", "context Shop inv named: self.name <> ''"),
				OclUtils.splitOclConstraints("-- shop\ncontext Item inv positive: self.price >= 0\n\ncontext Shop inv named: self.name <> ''\n"));
		// Empty input yields an empty list, not a list holding an empty string.
		assertEquals(List.of(), OclUtils.splitOclConstraints(""));
	}

	@Test
	public void negationKeepsTheNameUpToTheFirstColonAndWrapsTheBodyOverEachInstance() {
		// The colon inside forAll stays in the body, since only the first colon ends the name.
		assertEquals("context Shop inv typed: Shop.allInstances()->exists( inst | not(inst.items->forAll(i : Item | i.price > 0)) )",
				OclUtils.negateOclConstraint("context Shop inv typed: self.items->forAll(i : Item | i.price > 0)"));
		// "inv:" comes back as "inv :", and selfPrice keeps its "self" because only "self." is
		// rewritten to "inst.".
		assertEquals("context Item inv : Item.allInstances()->exists( inst | not(inst.price >= inst.selfPrice) )",
				OclUtils.negateOclConstraint("context Item inv: self.price >= self.selfPrice"));
		// Text that is not a constraint comes back unchanged.
		assertEquals("not a constraint", OclUtils.negateOclConstraint("not a constraint"));
	}
}
