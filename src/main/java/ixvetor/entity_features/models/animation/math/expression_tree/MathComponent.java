package ixvetor.entity_features.models.animation.math.expression_tree;

import ixvetor.entity_features.models.animation.math.asm.ASMVisitable;

/**
 * A node of a parsed expression: interpreted through getResult, compiled through asmVisit, which
 * leaves the same float on the stack.
 */
public interface MathComponent extends ASMVisitable {
    float getResult();
}
