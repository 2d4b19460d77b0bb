/*
 * Tests how EMFManager picks and loads player .jem files from a pack, how submodels become named
 * parts, and how the slim model shares or replaces the regular one. It also checks LRU eviction,
 * how a part draws its pose, and how hierarchical ids resolve. TestPacks.reload writes into a
 * temporary folder and reloads the manager, and managerField reads private fields by name, so
 * renaming those fields breaks these tests.
 */
package ixvetor.entity_features;

import static ixvetor.entity_features.TestPacks.jem;
import static ixvetor.entity_features.TestPacks.managerField;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.renderer.GlStateManager;

import ixvetor.entity_features.models.parts.EMFModelPart;
import ixvetor.entity_texture_features.utils.ETFLruCache;

class CemFileTest {
    /**
     * One head model with a submodel whose id is hat_brim, and one line on hat_brim.rx; that line
     * has a target only if the submodel is registered as a part.
     */
    private static final String BRIM = "{\"models\": [{\"part\": \"head\", \"submodels\": [{\"id\": \"hat_brim\"}], \"animations\": [{\"hat_brim.rx\": \"1\"}]}]}";

    @TempDir
    Path pack;

    @Test
    void firstReadableLocationWinsAndRegistersSubmodels() throws Exception {
        // The emf file is cut-off JSON and cannot be read. The asserts show the optifine file is
        // used, not the entity_features one, because hat_brim is registered and visor is not.
        TestPacks.reload(pack, "minecraft/emf/cem/player.jem", "{\"models\": [",
                "minecraft/optifine/cem/player.jem", BRIM,
                "entity_features/emf/cem/player.jem", BRIM.replace("hat_brim", "visor"));
        assertTrue(EMFManager.getInstance().hasPlayerAnimations());
        Map<String, EMFModelPart> parts = managerField("playerParts");
        assertTrue(parts.containsKey("hat_brim"));
        assertFalse(parts.containsKey("visor"));

        // Without the submodel, the line on hat_brim has no target
        TestPacks.reload(pack, "minecraft/optifine/cem/player.jem", BRIM.replace("\"hat_brim\"}", "\"other\"}"));
        // The files from the first reload stay in the folder, so the entity_features file with its
        // valid visor line is still present; false shows a readable but invalid optifine file is
        // not passed over for it.
        assertFalse(EMFManager.getInstance().hasPlayerAnimations());
    }

    @Test
    void slimModelUsesItsOwnFileOrSharesTheRegularOne() throws Exception {
        TestPacks.reload(pack, "minecraft/emf/cem/player.jem", jem("head", "\"head.rx\": \"1\""));
        // With only a regular file, the slim model reuses the same handler and the same part
        // objects, not copies.
        assertSame(managerField("playerAnimations"), managerField("playerSlimAnimations"));
        assertSame(TestPacks.<Map<String, EMFModelPart>>managerField("playerParts").get("head"),
                TestPacks.<Map<String, EMFModelPart>>managerField("playerSlimParts").get("head"));

        TestPacks.reload(pack, "entity_features/optifine/cem/player_slim.jem", jem("head", "\"head.rx\": \"2\""));
        assertNotNull(managerField("playerSlimAnimations"));
        assertNotSame(managerField("playerAnimations"), managerField("playerSlimAnimations"));

        // This folder was never created, so no player file is found and the earlier state must be
        // cleared.
        TestPacks.reload(pack.resolve("empty"));
        assertFalse(EMFManager.getInstance().hasPlayerAnimations());
    }

    @Test
    void lruCacheDropsLeastRecentlyUsedEntry() {
        // Capacity 2 holds while the modifier is 1. get("a") moves a to the recent end, so putting
        // c evicts b, leaving a then c in access order.
        ETFLruCache<String, Integer> cache = new ETFLruCache<>(2);
        cache.put("a", 1);
        cache.put("b", 2);
        cache.get("a");
        cache.put("c", 3);
        assertEquals("[a, c]", cache.keySet().toString());

        // The cache built while the modifier is 2 keeps capacity 4 after it is set back, so five
        // puts leave four entries.
        ETF.config().getConfig().advanced_IncreaseCacheSizeModifier = 2;
        ETFLruCache<Integer, Integer> larger = new ETFLruCache<>(2);
        ETF.config().getConfig().advanced_IncreaseCacheSizeModifier = 1;
        for (int i = 0; i < 5; i++) larger.put(i, i);
        assertEquals(4, larger.size());
    }

    @Test
    void partDrawsWithItsPoseAndScale() {
        EMFModelPart part = new EMFModelPart("part");
        part.xRot = 1;
        part.y = 2;
        part.yScale = 3;
        // When drawn, xRot reaches field_78795_f and y reaches field_78797_d, the scale used while
        // drawing is recorded as 1,3,1, and the GL scale is restored to 1,1,1 afterwards.
        part.func_78785_a(0.0625F);
        assertEquals(1, part.field_78795_f);
        assertEquals(2, part.field_78797_d);
        assertArrayEquals(new float[] {1, 3, 1}, part.drawnAtScale);
        assertArrayEquals(new float[] {1, 1, 1}, GlStateManager.currentScale());

        part.drawnAtScale = null;
        // skipDraw still copies the pose (zRot reaches field_78808_h) but draws nothing. An
        // invisible part, and one with field_78807_k set, also draw nothing, so drawnAtScale stays
        // null.
        part.skipDraw = true;
        part.zRot = 4;
        part.func_78785_a(0.0625F);
        assertEquals(4, part.field_78808_h);
        part.skipDraw = false;
        part.visible = false;
        part.func_78785_a(0.0625F);
        part.visible = true;
        part.field_78807_k = true;
        part.func_78785_a(0.0625F);
        assertNull(part.drawnAtScale);
    }

    @Test
    void hierarchicalIdsResolve() {
        EMFModelPart head = new EMFModelPart();
        EMFModelPart brim = new EMFModelPart();
        Map<String, EMFModelPart> map = new LinkedHashMap<>(Map.of("hat_brim_2", new EMFModelPart()));
        // hat_brim_2 does not answer for hat_brim: a bare id must match a whole segment.
        assertNull(EMFManager.getModelFromHierarchicalId("hat_brim", map));
        map.put("EMF_head", head);
        map.put("EMF_head:EMF_hat_brim", brim);
        // Keys carry EMF_ on each segment, with colons between levels. A lookup may give the id
        // with or without the prefix, the full path, or only the last segment.
        assertSame(head, EMFManager.getModelFromHierarchicalId("head", map));
        assertSame(head, EMFManager.getModelFromHierarchicalId("EMF_head", map));
        assertSame(brim, EMFManager.getModelFromHierarchicalId("head:hat_brim", map));
        assertSame(brim, EMFManager.getModelFromHierarchicalId("hat_brim", map));
    }
}
