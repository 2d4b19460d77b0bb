/*
 * A recursive-descent parser over one string, with one method per precedence level, then unary
 * operators, then primaries. Every node is passed through fold as it is built, so constant
 * subtrees collapse bottom-up while parsing. Names become built-in constants, state readers,
 * custom variables, render variables or part variables, resolved through the setup context. Any
 * parse error is caught at the entry point and turned into a warning plus the shared zero
 * constant.
 */
package ixvetor.entity_features.models.animation.math.expression_tree;

import java.util.ArrayList;
import java.util.List;

import ixvetor.entity_features.models.animation.AnimSetupContext;
import ixvetor.entity_features.models.animation.math.EMFMath;
import ixvetor.entity_features.models.animation.math.EMFMathException;
import ixvetor.entity_features.models.animation.math.variables.EMFModelOrRenderVariable;
import ixvetor.entity_features.models.animation.state.EMFState;
import ixvetor.entity_features.models.parts.EMFModelPart;
import ixvetor.entity_features.utils.EMFUtils;

/**
 * Parses one animation expression into a tree, folding every constant subtree into one constant.
 */
public class MathExpressionParser {
    /**
     * A single shared instance with value 0, returned for every expression that fails to parse.
     */
    public static final MathComponent NULL_EXPRESSION = new MathConstant(0);

    // Binary operators, loosest first; longer spellings before their prefixes
    private static final String[][] LEVELS = {{"||"}, {"&&"}, {"==", "!="}, {"<=", ">=", "<", ">"}, {"+", "-"}, {"*", "/", "%"}};

    /**
     * The expression text; pos is the index of the next unread character.
     */
    private final String text;
    private final AnimSetupContext context;
    private int pos = 0;

    private MathExpressionParser(String text, AnimSetupContext context) {
        this.text = text;
        this.context = context;
    }

    /**
     * Returns NULL_EXPRESSION, after a warning naming the line, when the expression does not parse.
     */
    public static MathComponent getOptimizedExpression(String expression, boolean isNegative, AnimSetupContext context) {
        try {
            MathExpressionParser parser = new MathExpressionParser(expression, context);
            MathComponent result = parser.parseLevel(0);
            // Trailing input is an error: for "1 2" the parse stops after "1", and this reports
            // "unexpected '2' at 2".
            if (parser.peek() != 0) throw new EMFMathException("unexpected '" + parser.peek() + "' at " + parser.pos);
            // A negative line wraps the whole tree in unary minus, so "3" becomes the constant -3.
            return isNegative ? fold(new MathOperator("-", result, null), result) : result;
        } catch (EMFMathException | RuntimeException e) {
            EMFUtils.logWarn("Invalid animation expression for [" + context.animKey + "]: " + e.getMessage());
            return NULL_EXPRESSION;
        }
    }

    /**
     * Returns the node unchanged unless every child is a constant; in that case it evaluates the
     * node once. For "2*3+x", 2*3 folds to 6 and 6+x stays an operator.
     */
    private static MathComponent fold(MathComponent node, MathComponent... children) {
        for (MathComponent child : children) {
            if (!(child instanceof MathConstant)) return node;
        }
        return new MathConstant(node.getResult());
    }

    /**
     * Skips whitespace by moving pos, so every caller of match or peek starts at a real character;
     * it returns char 0 at the end of the text.
     */
    private char peek() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
        return pos < text.length() ? text.charAt(pos) : 0;
    }

    /**
     * The first token in the list that starts at pos wins, which is why LEVELS lists "<=" before
     * "<".
     */
    private String match(String... tokens) {
        peek();
        for (String token : tokens) {
            if (text.startsWith(token, pos)) {
                pos += token.length();
                return token;
            }
        }
        return null;
    }

    private MathComponent parseLevel(int level) throws EMFMathException {
        // Past the last level, the tightest binding belongs to the prefix operators.
        if (level == LEVELS.length) return parseUnary();
        MathComponent left = parseLevel(level + 1);
        // The loop makes operators left-associative: "8-2-1" parses as (8-2)-1 = 5.
        for (String operator; (operator = match(LEVELS[level])) != null; ) {
            MathComponent right = parseLevel(level + 1);
            left = fold(new MathOperator(operator, left, right), left, right);
        }
        return left;
    }

    private MathComponent parseUnary() throws EMFMathException {
        // Prefix operators recurse, so "--x" and "!-x" nest; they bind tighter than any binary
        // operator, so "-2*x" is (-2)*x.
        String operator = match("-", "!");
        if (operator == null) return parsePrimary();
        MathComponent operand = parseUnary();
        return fold(new MathOperator(operator, operand, null), operand);
    }

    private MathComponent parsePrimary() throws EMFMathException {
        if (match("(") != null) {
            MathComponent inner = parseLevel(0);
            if (match(")") == null) throw new EMFMathException("missing )");
            return inner;
        }
        int start = pos;
        while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || "_.:".indexOf(text.charAt(pos)) >= 0)) pos++;
        String name = text.substring(start, pos);
        // An empty name means an operator or ')' stands where an operand belongs.
        if (name.isEmpty()) throw new EMFMathException(peek() == 0 ? "unexpected end" : "unexpected '" + peek() + "' at " + pos);
        if (Character.isDigit(name.charAt(0)) || name.charAt(0) == '.') {
            return new MathConstant(Float.parseFloat(name));
        }
        // Without a following "(", a name is a variable; "f()" yields an empty argument list.
        if (match("(") == null) return variable(name);
        List<MathComponent> arguments = new ArrayList<>();
        if (match(")") == null) {
            do {
                // Each argument is a full expression; ',' is not an operator, so it ends the
                // argument.
                arguments.add(parseLevel(0));
            } while (match(",") != null);
            if (match(")") == null) throw new EMFMathException("missing ) after the arguments of " + name);
        }
        MathComponent[] children = arguments.toArray(new MathComponent[0]);
        // The MathMethod constructor rejects unknown names and wrong counts before folding; a call
        // with only constant arguments is evaluated once, so "sin(0)" becomes 0.
        return fold(new MathMethod(name, arguments), children);
    }

    private MathComponent variable(String name) throws EMFMathException {
        // Built-ins are checked first, so no custom variable or part can shadow these names. The
        // state readers fetch the mounted state when evaluated, not when parsed.
        switch (name) {
            case "pi": return new MathConstant((float) Math.PI);
            case "true": return new MathConstant(1);
            case "false": return new MathConstant(0);
            case "limb_swing": return new MathVariable(() -> EMFState.getMountedState().limbAngle, null);
            case "limb_speed": return new MathVariable(() -> EMFState.getMountedState().limbDistance, null);
            case "age": return new MathVariable(() -> EMFState.getMountedState().age, null);
            case "head_yaw": return new MathVariable(() -> EMFState.getMountedState().headYaw, null);
            case "head_pitch": return new MathVariable(() -> EMFState.getMountedState().headPitch, null);
            case "frame_time": return new MathVariable(EMFMath::getFrameTime, null);
            case "frame_counter": return new MathVariable(EMFState::getFrameCount, null);
        }
        if (MathVariable.isCustom(name)) return MathVariable.custom(context.handler, name);
        EMFModelOrRenderVariable renderVariable = EMFModelOrRenderVariable.getRenderVariable(name);
        if (renderVariable != null) return MathVariable.of(null, renderVariable);
        // The name is split at its last dot: "a.b.c" looks up part id "a.b" and variable "c".
        int dot = name.lastIndexOf('.');
        EMFModelOrRenderVariable variable = dot < 0 ? null : EMFModelOrRenderVariable.get(name.substring(dot + 1));
        EMFModelPart part = variable == null ? null : context.getModelFromHierarchicalId(name.substring(0, dot));
        // Also reached for a name without a dot, or one whose suffix is not a known variable.
        if (part == null) throw new EMFMathException("unknown variable " + name);
        return MathVariable.of(part, variable);
    }
}
