/*
 * Loads a player CEM model from resource packs, compiles its animation expressions, and runs them
 * on the vanilla player model each time a player is posed. reload clears both part maps, takes the
 * first readable jem for the regular and the slim model, registers its submodel ids in the
 * matching map, and builds a handler from it, trying ASM first and falling back to the interpreted
 * handler. animatePlayer calls reload lazily, resets the vanilla pivots, copies the vanilla pose
 * into the parts, mounts a render state around the handler run, and copies the result back. It
 * then stores the pose per player UUID so syncArmorModel can copy it onto an armor model. The part
 * maps are shared: compileAnimations gives them to each handler through its setup context, and
 * animatePlayer reads and writes the same part objects.
 */
package ixvetor.entity_features;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourceManagerReloadListener;
import net.minecraft.entity.player.EntityPlayer;

import ixvetor.entity_features.models.animation.EMFAnimationHandler;
import ixvetor.entity_features.models.animation.math.asm.ASMParser;
import ixvetor.entity_features.models.animation.math.expression_tree.MathComponent;
import ixvetor.entity_features.models.animation.math.expression_tree.MathExpressionParser;
import ixvetor.entity_features.models.animation.math.variables.EMFModelOrRenderVariable;
import ixvetor.entity_features.models.jem_objects.EMFPartData;
import ixvetor.entity_features.models.parts.EMFModelPart;
import ixvetor.entity_features.utils.EMFUtils;

/**
 * Singleton that is both the reload listener and the per-frame animator. The part maps are final
 * and are refilled in place, so every handler and context built from them keeps pointing at the
 * maps animatePlayer uses.
 */
public class EMFManager implements IResourceManagerReloadListener {

    /**
     * Created eagerly; the constructor fills both part maps with the standard parts before any
     * reload.
     */
    private static final EMFManager INSTANCE = new EMFManager();

    public static EMFManager getInstance() {
        return INSTANCE;
    }

    // ====================== RUNTIME STATE ======================

    // Count of animated player renders, used to throttle debug logging
    public long entityRenderCount = 0;

    // Last model rule applied to each entity
    public final java.util.Map<java.util.UUID, Integer> lastModelRuleOfEntity = new java.util.HashMap<>();


    // Parts maps and animation handlers for the regular and slim player models
    private final HashMap<String, EMFModelPart> playerParts = new HashMap<>();
    /**
     * Slim-model parts; when no player_slim jem is found, this map also receives every entry of
     * the regular map (see reload).
     */
    private final HashMap<String, EMFModelPart> playerSlimParts = new HashMap<>();
    /**
     * Null means no usable animation for that arm style, and animatePlayer then returns before
     * touching the model.
     */
    private EMFAnimationHandler playerAnimations = null;
    private EMFAnimationHandler playerSlimAnimations = null;
    /**
     * Set only at the end of reload; while false, the first animatePlayer call runs reload with
     * the client's resource manager.
     */
    private boolean isInitialized = false;

    /**
     * True only while compileAnimations parses and ASM-compiles lines; the finally block resets it
     * even when compilation throws.
     */
    public boolean isAnimationValidationPhase = false;

    private EMFManager() {
        initParts(playerParts);
        initParts(playerSlimParts);
    }

    /**
     * Clearing first drops the parts a previous jem's submodels added. Each of the 14 names is
     * stored twice, plain and with the "EMF_" prefix, both keys mapping to one object, so "head"
     * and "EMF_head" reach the same part.
     */
    private void initParts(HashMap<String, EMFModelPart> partMap) {
        partMap.clear();
        String[] standardParts = {
            "root", "head", "body", "right_arm", "left_arm", "right_leg", "left_leg", "headwear", "jacket", "right_sleeve", "left_sleeve", "right_pants", "left_pants", "cloak"
        };
        for (String name : standardParts) {
            EMFModelPart part = new EMFModelPart(name);
            partMap.put(name, part);
            partMap.put("EMF_" + name, part); // Register with prefix too
        }
    }


    /**
     * Gate used by syncArmorModel: true if either arm style has a compiled handler.
     */
    public boolean hasPlayerAnimations() {
        return playerAnimations != null || playerSlimAnimations != null;
    }

    /**
     * Listener callback from IResourceManagerReloadListener; it only delegates to reload.
     */
    @Override
    public void func_110549_a(IResourceManager resourceManager) {
        reload(resourceManager);
    }

    /**
     * Handlers and maps are reset before anything loads, so a missing or broken jem leaves no
     * stale animation from the last pack. Parts must be registered before compileAnimations,
     * because expressions resolve part ids against the map.
     */
    public void reload(IResourceManager resourceManager) {
        EMFUtils.log("Reloading EMF CEM animations from resource packs...");

        playerAnimations = null;
        playerSlimAnimations = null;

        initParts(playerParts);
        initParts(playerSlimParts);

        // Try to load player model (Regular)
        net.minecraft.util.ResourceLocation[] playerLocations = {
                new net.minecraft.util.ResourceLocation("minecraft", "emf/cem/player.jem"),
                new net.minecraft.util.ResourceLocation("minecraft", "optifine/cem/player.jem"),
                new net.minecraft.util.ResourceLocation("entity_features", "emf/cem/player.jem"),
                new net.minecraft.util.ResourceLocation("entity_features", "optifine/cem/player.jem")
        };

        // The first location in array order that loads wins: if both minecraft:emf/cem/player.jem
        // and minecraft:optifine/cem/player.jem exist, the emf one is used and the loop stops.
        ixvetor.entity_features.models.jem_objects.EMFJemData regularJem = null;
        for (net.minecraft.util.ResourceLocation loc : playerLocations) {
            regularJem = loadJem(resourceManager, loc);
            if (regularJem != null) {
                EMFUtils.log("Found player CEM model at: " + loc);
                break;
            }
        }

        if (regularJem != null) {
            registerSubmodelParts(regularJem, playerParts);
            playerAnimations = compileAnimations("player", regularJem, playerParts);
            if (playerAnimations != null) {
                EMFUtils.log("Successfully compiled player CEM animations!");
            }
        }

        // Try to load player_slim model
        net.minecraft.util.ResourceLocation[] slimLocations = {
                new net.minecraft.util.ResourceLocation("minecraft", "emf/cem/player_slim.jem"),
                new net.minecraft.util.ResourceLocation("minecraft", "optifine/cem/player_slim.jem"),
                new net.minecraft.util.ResourceLocation("entity_features", "emf/cem/player_slim.jem"),
                new net.minecraft.util.ResourceLocation("entity_features", "optifine/cem/player_slim.jem")
        };

        ixvetor.entity_features.models.jem_objects.EMFJemData slimJem = null;
        for (net.minecraft.util.ResourceLocation loc : slimLocations) {
            slimJem = loadJem(resourceManager, loc);
            if (slimJem != null) {
                EMFUtils.log("Found player_slim CEM model at: " + loc);
                break;
            }
        }

        // If a player_slim jem exists but compiles to null, the else branch is skipped, so slim
        // players get no animation even when the regular model compiled.
        if (slimJem != null) {
            registerSubmodelParts(slimJem, playerSlimParts);
            playerSlimAnimations = compileAnimations("player_slim", slimJem, playerSlimParts);
            if (playerSlimAnimations != null) {
                EMFUtils.log("Successfully compiled player_slim CEM animations!");
            }
        } else if (playerAnimations != null) {
            // Regular only: share handler
            playerSlimAnimations = playerAnimations;
            // putAll replaces the slim map's standard entries with the regular map's objects. The
            // shared handler writes into the regular parts, so animatePlayer must read those same
            // objects through the slim map.
            playerSlimParts.putAll(playerParts);
        }

        // Set whether or not anything was found, so an empty pack set does not retrigger reload
        // every frame.
        isInitialized = true;
    }

    /**
     * A jem with a null models list adds nothing beyond the standard parts.
     */
    private void registerSubmodelParts(ixvetor.entity_features.models.jem_objects.EMFJemData jemData, HashMap<String, EMFModelPart> partMap) {
        if (jemData.models == null) return;

        for (EMFPartData partData : jemData.models) {
            registerPartRecursive(partData, partMap);
        }
    }

    /**
     * computeIfAbsent reuses a standard part when the id matches one ("head" or "EMF_head"), so
     * the jem animates the object that is synced with the vanilla model. The stripped key is added
     * only if free: id "EMF_hat" is stored under "EMF_hat" and "hat". A null or empty id is
     * skipped, but its submodels are still walked.
     */
    private void registerPartRecursive(EMFPartData partData, HashMap<String, EMFModelPart> partMap) {
        if (partData == null) return;
        if (partData.id != null && !partData.id.isEmpty()) {
            EMFModelPart part = partMap.computeIfAbsent(partData.id, EMFModelPart::new);
            // Register with stripped prefix too
            String stripped = partData.id.startsWith("EMF_") ? partData.id.substring(4) : partData.id;
            partMap.putIfAbsent(stripped, part);
        }

        if (partData.submodels != null) {
            for (EMFPartData sub : partData.submodels) {
                registerPartRecursive(sub, partMap);
            }
        }
    }

    /**
     * Returns null when the resource is absent, when any exception is thrown (including a JSON
     * syntax error), or when Gson yields null. prepare(location) runs on every jem before it is
     * returned, and try-with-resources closes the reader on every path.
     */
    private ixvetor.entity_features.models.jem_objects.EMFJemData loadJem(IResourceManager resourceManager, net.minecraft.util.ResourceLocation location) {
        try {
            net.minecraft.client.resources.IResource res = resourceManager.func_110536_a(location);
            if (res != null) {
                try (java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(res.func_110527_b()))) {
                    com.google.gson.Gson gson = new com.google.gson.GsonBuilder().create();
                    ixvetor.entity_features.models.jem_objects.EMFJemData jem = gson.fromJson(reader, ixvetor.entity_features.models.jem_objects.EMFJemData.class);
                    if (jem != null) {
                        jem.prepare(location);
                        return jem;
                    }
                }
            }
        } catch (Exception e) {
            // Missing or unreadable player files are ignored
        }
        return null;
    }

    /**
     * Collects every animation line into an interpreted handler, parses each expression, and drops
     * lines that fail to parse. It then tries to build an ASM handler from what is left. Returns
     * null when there are no lines or when the chosen handler fails finishAndValidate.
     */
    private EMFAnimationHandler compileAnimations(String modelName, ixvetor.entity_features.models.jem_objects.EMFJemData jemData, HashMap<String, EMFModelPart> partMap) {
        ixvetor.entity_features.models.animation.math.expression_tree.OldEMFAnimationHandler oldHandler = new ixvetor.entity_features.models.animation.math.expression_tree.OldEMFAnimationHandler(modelName);
        ixvetor.entity_features.models.animation.AnimSetupContext context = new ixvetor.entity_features.models.animation.AnimSetupContext(modelName, oldHandler, partMap);

        // Collect the top-level animations into the handler
        java.util.Map<String, java.util.List<java.util.LinkedHashMap<String, String>>> animMap = jemData.getAllTopLevelAnimationsByVanillaPartName();

        for (java.util.List<java.util.LinkedHashMap<String, String>> animList : animMap.values()) {
            for (java.util.LinkedHashMap<String, String> anim : animList) {
                for (java.util.Map.Entry<String, String> entry : anim.entrySet()) {
                    String animKey = entry.getKey();
                    String expr = entry.getValue();

                    // The key splits on dots: "head.rx" gives partId "head" and varName "rx". A
                    // key with no dot uses the whole key for both, and in "a.b.c" only "a" and "b"
                    // are used.
                    String[] parts = animKey.split("\\.");
                    String partId = parts[0];
                    String varName = parts.length > 1 ? parts[1] : animKey;

                    // Looks up a model variable by the short name first, then a render variable by
                    // the full key; var can still be null here.
                    EMFModelOrRenderVariable var = EMFModelOrRenderVariable.get(varName);
                    if (var == null) {
                        var = EMFModelOrRenderVariable.getRenderVariable(animKey);
                    }

                    // The "render" prefix targets no part; any other prefix is resolved through
                    // the context and may resolve to null.
                    EMFModelPart targetPart = "render".equals(partId) ? null : context.getModelFromHierarchicalId(partId);

                    oldHandler.addAnimLineData(new EMFAnimationHandler.AnimLineData(animKey, expr, targetPart, var));
                }
            }
        }

        // With no lines this returns before the validation flag is set.
        if (oldHandler.lines().isEmpty()) {
            return null;
        }

        EMFUtils.log("Compiling " + oldHandler.lines().size() + " animation lines for model [" + modelName + "]");

        isAnimationValidationPhase = true;
        EMFAnimationHandler compiledHandler = null;
        try {
            // Lines are removed through the iterator, which is legal during iteration and leaves
            // ASMParser only the lines that parsed.
            java.util.Iterator<EMFAnimationHandler.AnimLineData> iterator = oldHandler.lines().iterator();
            while (iterator.hasNext()) {
                EMFAnimationHandler.AnimLineData line = iterator.next();
                // The context carries the key of the line being parsed so the parser knows which
                // target it is compiling.
                context.animKey = line.animKey;     // set context to current key
                MathComponent comp = ixvetor.entity_features.models.animation.math.expression_tree.MathExpressionParser.getOptimizedExpression(line.expression, false, context);
                context.animKey = null;             // clear context after use

                // Both null and the shared NULL_EXPRESSION sentinel mean the expression could not
                // be parsed.
                if (comp == null || comp == MathExpressionParser.NULL_EXPRESSION) {
                    EMFUtils.logWarn("Removing invalid animation: " + line.animKey + " = " + line.expression);
                    iterator.remove();
                    continue;
                }
                oldHandler.addParsedLine(line, comp);
            }

            // getOrNull returning null, or any Throwable from parsing or compiling, leaves
            // compiledHandler null, so the interpreted handler is used instead.
            compiledHandler = ASMParser.getOrNull(oldHandler, context);
        } catch (Throwable t) {
            EMFUtils.logWarn("ASM compilation failed, falling back to OldEMFAnimationHandler: " + t.getMessage());
        } finally {
            isAnimationValidationPhase = false;
        }

        // The handler that is returned still has to pass finishAndValidate; otherwise the model
        // gets no animation.
        EMFAnimationHandler finalHandler = compiledHandler != null ? compiledHandler : oldHandler;
        if (finalHandler.finishAndValidate()) {
            return finalHandler;
        }
        return null;
    }

    /**
     * Position and rotation snapshot of six parts, taken after animation and replayed onto armor
     * models; scale and visibility are not stored.
     */
    public static class BipedPoseData {
        public float headX, headY, headZ, headRx, headRy, headRz;
        public float bodyX, bodyY, bodyZ, bodyRx, bodyRy, bodyRz;
        public float rightArmX, rightArmY, rightArmZ, rightArmRx, rightArmRy, rightArmRz;
        public float leftArmX, leftArmY, leftArmZ, leftArmRx, leftArmRy, leftArmRz;
        public float rightLegX, rightLegY, rightLegZ, rightLegRx, rightLegRy, rightLegRz;
        public float leftLegX, leftLegY, leftLegZ, leftLegRx, leftLegRy, leftLegRz;

        /**
         * A null renderer leaves that part's earlier values in this object unchanged rather than
         * zeroing them.
         */
        public void capture(ModelPlayer model) {
            if (model.field_78116_c != null) { headX = model.field_78116_c.field_78800_c; headY = model.field_78116_c.field_78797_d; headZ = model.field_78116_c.field_78798_e; headRx = model.field_78116_c.field_78795_f; headRy = model.field_78116_c.field_78796_g; headRz = model.field_78116_c.field_78808_h; }
            if (model.field_78115_e != null) { bodyX = model.field_78115_e.field_78800_c; bodyY = model.field_78115_e.field_78797_d; bodyZ = model.field_78115_e.field_78798_e; bodyRx = model.field_78115_e.field_78795_f; bodyRy = model.field_78115_e.field_78796_g; bodyRz = model.field_78115_e.field_78808_h; }
            if (model.field_178723_h != null) { rightArmX = model.field_178723_h.field_78800_c; rightArmY = model.field_178723_h.field_78797_d; rightArmZ = model.field_178723_h.field_78798_e; rightArmRx = model.field_178723_h.field_78795_f; rightArmRy = model.field_178723_h.field_78796_g; rightArmRz = model.field_178723_h.field_78808_h; }
            if (model.field_178724_i != null) { leftArmX = model.field_178724_i.field_78800_c; leftArmY = model.field_178724_i.field_78797_d; leftArmZ = model.field_178724_i.field_78798_e; leftArmRx = model.field_178724_i.field_78795_f; leftArmRy = model.field_178724_i.field_78796_g; leftArmRz = model.field_178724_i.field_78808_h; }
            if (model.field_178721_j != null) { rightLegX = model.field_178721_j.field_78800_c; rightLegY = model.field_178721_j.field_78797_d; rightLegZ = model.field_178721_j.field_78798_e; rightLegRx = model.field_178721_j.field_78795_f; rightLegRy = model.field_178721_j.field_78796_g; rightLegRz = model.field_178721_j.field_78808_h; }
            if (model.field_178722_k != null) { leftLegX = model.field_178722_k.field_78800_c; leftLegY = model.field_178722_k.field_78797_d; leftLegZ = model.field_178722_k.field_78798_e; leftLegRx = model.field_178722_k.field_78795_f; leftLegRy = model.field_178722_k.field_78796_g; leftLegRz = model.field_178722_k.field_78808_h; }
        }

        /**
         * Only these six parts and the headwear are written; any other renderer of the armor model
         * keeps its own pose.
         */
        public void applyTo(ModelBiped armor) {
            // Head pose is applied to both the head and the headwear
            if (armor.field_78116_c != null) { armor.field_78116_c.field_78800_c = headX; armor.field_78116_c.field_78797_d = headY; armor.field_78116_c.field_78798_e = headZ; armor.field_78116_c.field_78795_f = headRx; armor.field_78116_c.field_78796_g = headRy; armor.field_78116_c.field_78808_h = headRz; }
            if (armor.field_178720_f != null) { armor.field_178720_f.field_78800_c = headX; armor.field_178720_f.field_78797_d = headY; armor.field_178720_f.field_78798_e = headZ; armor.field_178720_f.field_78795_f = headRx; armor.field_178720_f.field_78796_g = headRy; armor.field_178720_f.field_78808_h = headRz; }

            if (armor.field_78115_e != null) { armor.field_78115_e.field_78800_c = bodyX; armor.field_78115_e.field_78797_d = bodyY; armor.field_78115_e.field_78798_e = bodyZ; armor.field_78115_e.field_78795_f = bodyRx; armor.field_78115_e.field_78796_g = bodyRy; armor.field_78115_e.field_78808_h = bodyRz; }

            if (armor.field_178723_h != null) { armor.field_178723_h.field_78800_c = rightArmX; armor.field_178723_h.field_78797_d = rightArmY; armor.field_178723_h.field_78798_e = rightArmZ; armor.field_178723_h.field_78795_f = rightArmRx; armor.field_178723_h.field_78796_g = rightArmRy; armor.field_178723_h.field_78808_h = rightArmRz; }
            if (armor.field_178724_i != null) { armor.field_178724_i.field_78800_c = leftArmX; armor.field_178724_i.field_78797_d = leftArmY; armor.field_178724_i.field_78798_e = leftArmZ; armor.field_178724_i.field_78795_f = leftArmRx; armor.field_178724_i.field_78796_g = leftArmRy; armor.field_178724_i.field_78808_h = leftArmRz; }

            if (armor.field_178721_j != null) { armor.field_178721_j.field_78800_c = rightLegX; armor.field_178721_j.field_78797_d = rightLegY; armor.field_178721_j.field_78798_e = rightLegZ; armor.field_178721_j.field_78795_f = rightLegRx; armor.field_178721_j.field_78796_g = rightLegRy; armor.field_178721_j.field_78808_h = rightLegRz; }
            if (armor.field_178722_k != null) { armor.field_178722_k.field_78800_c = leftLegX; armor.field_178722_k.field_78797_d = leftLegY; armor.field_178722_k.field_78798_e = leftLegZ; armor.field_178722_k.field_78795_f = leftLegRx; armor.field_178722_k.field_78796_g = leftLegRy; armor.field_178722_k.field_78808_h = leftLegRz; }
        }
    }

    /**
     * Latest animated pose per player UUID; entries are created on first capture and reused after
     * that.
     */
    private final java.util.Map<java.util.UUID, BipedPoseData> playerPoses = new java.util.HashMap<>();
    /**
     * Most recently captured pose of any player; the fallback for players without a UUID or
     * without an entry.
     */
    private BipedPoseData lastBipedPose = null;

    /**
     * Pose lookup order: the player's own entry by UUID, then the last captured pose, then
     * nothing, which leaves the armor model as it is.
     */
    public void syncArmorModel(ModelBiped armorModel, EntityPlayer player) {
        if (!hasPlayerAnimations() || armorModel == null) return;

        BipedPoseData pose = null;
        if (player != null && player.func_110124_au() != null) {
            pose = playerPoses.get(player.func_110124_au());
        }

        if (pose == null) {
            pose = lastBipedPose;
        }

        if (pose != null) {
            pose.applyTo(armorModel);
        }
    }

    /**
     * Applies the loaded CEM player animations to the vanilla player model.
     */
    public void animatePlayer(ModelPlayer modelPlayer, EntityPlayer player, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor) {
        // Lazy first load, for when the listener has not yet run a reload.
        if (!isInitialized) {
            reload(Minecraft.func_71410_x().func_110442_L());
        }

        // Skip animating the first-person hand when the config says so
        if (ixvetor.entity_features.models.animation.state.EMFState.isFirstPersonHand && EMF.config().getConfig().preventFirstPersonHandAnimating) {
            return;
        }

        // The arm style picks both the handler and the part map, so slim and regular parts never
        // mix unless reload shared them.
        boolean isSlim = ((ixvetor.entity_features.mixin.AccessorModelPlayer) modelPlayer).isSmallArms();
        EMFAnimationHandler handler = isSlim ? playerSlimAnimations : playerAnimations;
        HashMap<String, EMFModelPart> parts = isSlim ? playerSlimParts : playerParts;

        if (handler == null) return;

        // Counts only calls that get past the first-person and null-handler returns, so the debug
        // schedule below follows animated frames.
        entityRenderCount++;

        // Mount rendering state tracking
        ixvetor.entity_features.models.animation.state.EMFEntityRenderState state = new ixvetor.entity_features.models.animation.state.EMFEntityRenderState(player);
        state.limbAngle = limbSwing;
        state.limbDistance = limbSwingAmount;
        // A positive ageInTicks is used as given; otherwise player.field_70173_aa plus the tick
        // delta, e.g. 100 + 0.25 = 100.25, or 0 with no player.
        state.age = ageInTicks > 0 ? ageInTicks : (player != null ? player.field_70173_aa + ixvetor.entity_features.models.animation.math.EMFMath.getTickDelta() : 0);
        state.headYaw = netHeadYaw;
        state.headPitch = headPitch;
        state.scale = scaleFactor;

        // In the first-person hand pass the limb distance and pitch come from fields of the
        // player, and yaw is zeroed.
        if (ixvetor.entity_features.models.animation.state.EMFState.isFirstPersonHand && player != null) {
            // first-person arm — take limb distance and pitch from the player itself
            state.limbDistance = player.field_70721_aZ;
            state.headPitch = player.field_70125_A;
            state.headYaw = 0f;
        }

        // Slim arms have a different vanilla arm pivot height
        float armDefaultY = isSlim ? 2.5f : 2.0f;

        // Reset default vanilla pivots to match standard models
        modelPlayer.field_178723_h.field_78800_c = -5.0f; modelPlayer.field_178723_h.field_78797_d = armDefaultY; modelPlayer.field_178723_h.field_78798_e = 0.0f;
        modelPlayer.field_178724_i.field_78800_c = 5.0f; modelPlayer.field_178724_i.field_78797_d = armDefaultY; modelPlayer.field_178724_i.field_78798_e = 0.0f;
        modelPlayer.field_178732_b.field_78800_c = -5.0f; modelPlayer.field_178732_b.field_78797_d = armDefaultY; modelPlayer.field_178732_b.field_78798_e = 0.0f;
        modelPlayer.field_178734_a.field_78800_c = 5.0f; modelPlayer.field_178734_a.field_78797_d = armDefaultY; modelPlayer.field_178734_a.field_78798_e = 0.0f;

        modelPlayer.field_78115_e.field_78800_c = 0.0f;  modelPlayer.field_78115_e.field_78797_d = 0.0f; modelPlayer.field_78115_e.field_78798_e = 0.0f;
        modelPlayer.field_178730_v.field_78800_c = 0.0f; modelPlayer.field_178730_v.field_78797_d = 0.0f; modelPlayer.field_178730_v.field_78798_e = 0.0f;

        modelPlayer.field_78116_c.field_78800_c = 0.0f; modelPlayer.field_78116_c.field_78798_e = 0.0f;
        modelPlayer.field_178720_f.field_78800_c = 0.0f; modelPlayer.field_178720_f.field_78798_e = 0.0f;

        modelPlayer.field_178721_j.field_78800_c = -1.9f; modelPlayer.field_178721_j.field_78797_d = 12.0f;
        modelPlayer.field_178722_k.field_78800_c = 1.9f; modelPlayer.field_178722_k.field_78797_d = 12.0f;
        modelPlayer.field_178731_d.field_78800_c = -1.9f; modelPlayer.field_178731_d.field_78797_d = 12.0f;
        modelPlayer.field_178733_c.field_78800_c = 1.9f; modelPlayer.field_178733_c.field_78797_d = 12.0f;

        // The cape accessor can return null, so the cape reset is guarded; syncPartFromVanilla
        // below also skips a null renderer.
        if (((ixvetor.entity_features.mixin.AccessorModelPlayer) modelPlayer).getBipedCape() != null) {
            ((ixvetor.entity_features.mixin.AccessorModelPlayer) modelPlayer).getBipedCape().field_78800_c = 0.0f;
            ((ixvetor.entity_features.mixin.AccessorModelPlayer) modelPlayer).getBipedCape().field_78797_d = 0.0f;
            ((ixvetor.entity_features.mixin.AccessorModelPlayer) modelPlayer).getBipedCape().field_78798_e = 0.0f;
        }

        // Sync parts from vanilla model 
        syncPartFromVanilla(parts.get("head"), modelPlayer.field_78116_c);
        syncPartFromVanilla(parts.get("body"), modelPlayer.field_78115_e);
        syncPartFromVanilla(parts.get("right_arm"), modelPlayer.field_178723_h);
        syncPartFromVanilla(parts.get("left_arm"), modelPlayer.field_178724_i);
        syncPartFromVanilla(parts.get("right_leg"), modelPlayer.field_178721_j);
        syncPartFromVanilla(parts.get("left_leg"), modelPlayer.field_178722_k);
        syncPartFromVanilla(parts.get("headwear"), modelPlayer.field_178720_f);
        syncPartFromVanilla(parts.get("jacket"), modelPlayer.field_178730_v);
        syncPartFromVanilla(parts.get("right_sleeve"), modelPlayer.field_178732_b);
        syncPartFromVanilla(parts.get("left_sleeve"), modelPlayer.field_178734_a);
        syncPartFromVanilla(parts.get("right_pants"), modelPlayer.field_178731_d);
        syncPartFromVanilla(parts.get("left_pants"), modelPlayer.field_178733_c);
        syncPartFromVanilla(parts.get("cloak"), ((ixvetor.entity_features.mixin.AccessorModelPlayer) modelPlayer).getBipedCape());

        // Root part
        EMFModelPart root = parts.get("root");
        if (root != null) {
            root.x = 0; root.y = 0; root.z = 0;
            root.xRot = 0; root.yRot = 0; root.zRot = 0;
            root.xScale = 1; root.yScale = 1; root.zScale = 1;
        }

        // Run the player animations
        ixvetor.entity_features.models.animation.state.EMFState.mount(state);
        try {
            handler.animate(null);
        } catch (Throwable t) {
            // An animation error must not crash the render loop; it is logged and the half-run
            // pose is not applied.
            EMFUtils.logWarn("Player animation failed: " + t);
            return;
        } finally {
            ixvetor.entity_features.models.animation.state.EMFState.unMount();
        }

        // Debug logging at intervals
        if (entityRenderCount <= 5 || (entityRenderCount % 200 == 0 && entityRenderCount <= 1000)) {
            EMFModelPart rLeg = parts.get("right_leg");
            EMFModelPart lLeg = parts.get("left_leg");
            EMFModelPart body = parts.get("body");
            EMFUtils.log("EMF Anim frame #" + entityRenderCount
                    + ": limbSwing=" + String.format(java.util.Locale.US, "%.2f", limbSwing)
                    + ", limbDist=" + String.format(java.util.Locale.US, "%.2f", limbSwingAmount)
                    + ", rLeg.rx=" + String.format(java.util.Locale.US, "%.3f", rLeg != null ? rLeg.xRot : 0f)
                    + ", lLeg.rx=" + String.format(java.util.Locale.US, "%.3f", lLeg != null ? lLeg.xRot : 0f)
                    + ", body.rx=" + String.format(java.util.Locale.US, "%.3f", body != null ? body.xRot : 0f));
        }

        // Apply pose variables back to vanilla box models to render correctly
        syncPartToVanilla(parts.get("head"), modelPlayer.field_78116_c);
        syncPartToVanilla(parts.get("body"), modelPlayer.field_78115_e);
        syncPartToVanilla(parts.get("right_arm"), modelPlayer.field_178723_h);
        syncPartToVanilla(parts.get("left_arm"), modelPlayer.field_178724_i);
        syncPartToVanilla(parts.get("right_leg"), modelPlayer.field_178721_j);
        syncPartToVanilla(parts.get("left_leg"), modelPlayer.field_178722_k);
        syncPartToVanilla(parts.get("headwear"), modelPlayer.field_178720_f);
        syncPartToVanilla(parts.get("jacket"), modelPlayer.field_178730_v);
        syncPartToVanilla(parts.get("right_sleeve"), modelPlayer.field_178732_b);
        syncPartToVanilla(parts.get("left_sleeve"), modelPlayer.field_178734_a);
        syncPartToVanilla(parts.get("right_pants"), modelPlayer.field_178731_d);
        syncPartToVanilla(parts.get("left_pants"), modelPlayer.field_178733_c);
        syncPartToVanilla(parts.get("cloak"), ((ixvetor.entity_features.mixin.AccessorModelPlayer) modelPlayer).getBipedCape());

        // Captured only outside the first-person hand pass, so that pass never overwrites the pose
        // used for armor. Without a UUID the last pose object is overwritten in place, or a new
        // one is made if none exists.
        if (!ixvetor.entity_features.models.animation.state.EMFState.isFirstPersonHand) {
            BipedPoseData pose = (player != null && player.func_110124_au() != null)
                    ? playerPoses.computeIfAbsent(player.func_110124_au(), u -> new BipedPoseData())
                    : (lastBipedPose != null ? lastBipedPose : new BipedPoseData());
            pose.capture(modelPlayer);
            lastBipedPose = pose;
        }
    }

    /**
     * Rotations and positions come from the vanilla renderer, scale is forced to 1, and visible
     * requires field_78806_j set with field_78807_k clear.
     */
    private void syncPartFromVanilla(EMFModelPart part, ModelRenderer vanilla) {
        if (part == null || vanilla == null) return;
        part.xRot = vanilla.field_78795_f;
        part.yRot = vanilla.field_78796_g;
        part.zRot = vanilla.field_78808_h;
        part.x = vanilla.field_78800_c;
        part.y = vanilla.field_78797_d;
        part.z = vanilla.field_78798_e;

        // Vanilla parts are unscaled
        part.xScale = 1.0f;
        part.yScale = 1.0f;
        part.zScale = 1.0f;

        part.visible = vanilla.field_78806_j && !vanilla.field_78807_k;
    }

    /**
     * Mirror of syncPartFromVanilla minus scale; field_78807_k is left unchanged, so only
     * field_78806_j reflects the animated visibility.
     */
    private void syncPartToVanilla(EMFModelPart part, ModelRenderer vanilla) {
        if (part == null || vanilla == null) return;
        vanilla.field_78795_f = part.xRot;
        vanilla.field_78796_g = part.yRot;
        vanilla.field_78808_h = part.zRot;
        vanilla.field_78800_c = part.x;
        vanilla.field_78797_d = part.y;
        vanilla.field_78798_e = part.z;
        vanilla.field_78806_j = part.visible;
    }

    /**
     * Gets a child or complex submodel part hierarchical by string.
     */
    public static EMFModelPart getModelFromHierarchicalId(String hierarchId, Map<String, EMFModelPart> map) {
        // Returns null for a null or blank id or a null map.
        if (hierarchId == null || hierarchId.trim().isEmpty() || map == null) return null;

        // 1. Try direct match
        EMFModelPart part = map.get(hierarchId);
        // Direct key first, then the "EMF_"-prefixed key, e.g. "hat" finds a part registered as
        // "EMF_hat".
        if (part == null) part = map.get("EMF_" + hierarchId);
        if (part != null) return part;

        // 2. Try hierarchical match (e.g. "head:hat_brim" should match "EMF_head:EMF_hat_brim")
        for (Map.Entry<String, EMFModelPart> entry : map.entrySet()) {
            String key = entry.getKey();
            // Check if the key ends with the hierarchId or its EMF_-prefixed form
            if (key.endsWith(":" + hierarchId) || key.endsWith(":EMF_" + hierarchId) || key.equalsIgnoreCase(hierarchId)) {
                return entry.getValue();
            }

            // Check if all parts of the hierarchy match
            String[] parts = hierarchId.split(":");
            // contains is a substring test, so "arm" also matches "left_arm"; the last-segment
            // check below narrows it.
            boolean allPartsMatch = java.util.Arrays.stream(parts)
                    .allMatch(p -> key.contains(p) || key.contains("EMF_" + p));

            // And the last part is definitely correct
            String last = parts[parts.length - 1];
            if (allPartsMatch && (key.equals(last) || key.endsWith(":" + last) || key.endsWith(":EMF_" + last))) {
                return entry.getValue();
            }
        }

        // Null when no entry passes either test; callers such as the setup context may then get no
        // target part.
        return null;
    }
}
