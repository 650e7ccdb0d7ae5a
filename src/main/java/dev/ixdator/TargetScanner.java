/*
 * Each tick, loaded chunk sections within a sphere around the player are searched for tracked
 * blocks, which then pass through cheap distance, behind-camera and exposure filters. Ray casts
 * from the eye to sample points on the remaining blocks' faces decide which blocks are seen, and
 * through which face. Marked entities are then checked, players first, with their own
 * line-of-sight test. stabilize keeps recently missed targets for a few scans and publishes an
 * immutable snapshot that current() returns. All caches, counters and scratch arrays are static
 * and shared between scans with no locking, so every call is expected to come from one thread.
 */
package dev.ixdator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_2826;
import net.minecraft.class_310;
import net.minecraft.class_3612;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.joml.Vector3f;

// Finds marked ore blocks and entities that are actually visible from the player's eyes,
// together with the block face through which each block is seen.
public final class TargetScanner {

    /**
     * entityId is null for blocks and voxel is true only for blocks. group is the kind's ordinal,
     * 1000 plus an identity hash for blocks without a kind, or 10_000_000 plus the entity id for
     * entities, so the three ranges stay apart.
     */
    public record FoundOre(class_2338 pos, OreKind kind, AlertStyle style, int group,
                           Integer entityId, double distanceSq, class_2350 face, boolean voxel) {
    }

    /**
     * A tracked block that passed the cheap filters but has not yet been ray-tested; distSq is
     * measured from the eye to the block center.
     */
    private record Candidate(int x, int y, int z, OreKind kind, AlertStyle style,
                             int group, double distSq) {
    }

    /**
     * Blocks and entities share this budget, and blocks fill it first, so entities get only the
     * slots that remain.
     */
    private static final int MAX_FOUND = 96;   // cap on visible results per scan
    /**
     * After sorting by distance, only the nearest 256 candidates are ray-tested; any farther ones
     * are dropped even if they could be seen.
     */
    private static final int MAX_CANDIDATES = 256;
    /**
     * With 2, an idle player is rescanned every third tick: idleTicks goes 0 to 1 (skip), 1 to 2
     * (skip), then 2 < 2 fails and a rescan runs.
     */
    private static final int IDLE_SKIP = 2;    // standing still, skip this many ticks between rescans
    /**
     * Degrees of yaw or pitch, measured against the angles at the last rescan rather than the last
     * tick, so slow turning still adds up to a rescan.
     */
    private static final float LOOK_DELTA = 2.5F;
    /**
     * A target may miss up to four scans in a row and still be reported; the fifth miss drops it.
     */
    private static final int HOLD_SCANS = 4;

    private static final class_2350[] FACES = class_2350.values();
    // Sample points: center plus four inset corners.
    private static final double[][] FACE_UV = {
            {0.5, 0.5}, {0.02, 0.02}, {0.02, 0.98}, {0.98, 0.02}, {0.98, 0.98},
    };
    /**
     * Each face's alignment toward the eye, rewritten on every visibleOre call that misses the
     * cache.
     */
    private static final double[] FACING = new double[FACES.length];
    /**
     * Output buffer for facePoint; its contents are copied into a new vector at once.
     */
    private static final double[] POINT = new double[3];
    /**
     * Reused neighbor position for hasExposedFace and exposureMask.
     */
    private static final class_2338.class_2339 NEIGHBOR = new class_2338.class_2339();

    // Scratch and cache state kept across scans.
    private static final List<Candidate> BUFFER = new ArrayList<>(64);
    /**
     * Targets published by the last scan, keyed by markKey; stabilize reads it and then replaces
     * it.
     */
    private static final Map<String, FoundOre> HELD = new HashMap<>();
    /**
     * Number of scans in a row each held target has been missing.
     */
    private static final Map<String, Integer> MISS = new HashMap<>();
    /**
     * Face through which each block was last seen; it is pruned to block targets still in the
     * result.
     */
    private static final Map<class_2338, class_2350> LAST_FACE = new HashMap<>();
    /**
     * Line-of-sight result per entity id, valid only while both the quantized eye and target keys
     * match.
     */
    private static final Map<Integer, CachedLos> ENTITY_LOS = new HashMap<>();
    /**
     * Visible face per packed block position, or null for a hidden block; it is pruned to the
     * blocks tested in the latest scan.
     */
    private static final Map<Long, CachedBlockLos> BLOCK_LOS = new HashMap<>();
    /**
     * Entity ids and block keys seen during the current scan, collected only to prune the two
     * caches.
     */
    private static final Set<Integer> SEEN_ENTITIES = new HashSet<>();
    private static final Set<Long> SEEN_BLOCKS = new HashSet<>();

    /**
     * Replaced as a whole and never modified, so callers of current() may keep it.
     */
    private static List<FoundOre> snapshot = List.of();
    private static int idleTicks;
    /**
     * The sentinel can never match the player's block coordinates, so the first tick after start
     * counts as a view change.
     */
    private static int lastBlockX = Integer.MIN_VALUE;
    private static int lastBlockY = Integer.MIN_VALUE;
    private static int lastBlockZ = Integer.MIN_VALUE;
    private static float lastYaw;
    private static float lastPitch;

    private TargetScanner() {
    }

    public static List<FoundOre> current() {
        return snapshot;
    }

    /**
     * Entities must still exist, not be removed, and still be styled as a marker. Blocks must
     * still carry the same style they had when found. Returns false without a world or player.
     */
    public static boolean stillPresent(class_310 client, FoundOre ore) {
        if (client.field_1687 == null || client.field_1724 == null) {
            return false;
        }
        if (ore.entityId() != null) {
            var entity = client.field_1687.method_8469(ore.entityId());
            return entity != null && !entity.method_31481()
                    && SpotterConfig.styleOf(entity, client.field_1724).marker();
        }
        return SpotterConfig.styleOf(client.field_1687.method_8320(ore.pos()).method_26204()) == ore.style();
    }

    // Rescans when the player moved to another block or turned, otherwise only every few ticks.
    // While disabled or without a world, all state is cleared.
    public static void tick(class_310 client) {
        // The SEEN sets are left alone here because each scan clears them before use.
        if (!SpotterConfig.enabled || client.field_1687 == null || client.field_1724 == null) {
            BUFFER.clear();
            HELD.clear();
            MISS.clear();
            LAST_FACE.clear();
            ENTITY_LOS.clear();
            BLOCK_LOS.clear();
            snapshot = List.of();
            idleTicks = 0;
            return;
        }
        // While a screen is open or the game is paused, nothing is rescanned and the last snapshot
        // stays.
        if (client.field_1755 != null || client.method_1493()) {
            return;
        }
        var player = client.field_1724;
        boolean viewChanged = player.method_31477() != lastBlockX || player.method_31478() != lastBlockY
                || player.method_31479() != lastBlockZ
                || Math.abs(player.method_36454() - lastYaw) > LOOK_DELTA
                || Math.abs(player.method_36455() - lastPitch) > LOOK_DELTA;
        // When the view changed, short-circuiting keeps idleTicks from being incremented before
        // the reset below.
        if (!viewChanged && idleTicks++ < IDLE_SKIP) {
            return;
        }
        // The baseline moves only on a rescan, so skipped ticks do not reset the change detection.
        idleTicks = 0;
        lastBlockX = player.method_31477();
        lastBlockY = player.method_31478();
        lastBlockZ = player.method_31479();
        lastYaw = player.method_36454();
        lastPitch = player.method_36455();
        rescan(client);
    }

    private static void rescan(class_310 client) {
        BUFFER.clear();
        var player = client.field_1724;
        var level = client.field_1687;
        int radius = SpotterConfig.scanRadius;
        int radiusSq = radius * radius;
        var center = player.method_24515();
        var eye = player.method_5836(1.0F);
        // The camera's look vector feeds the behind-camera test below.
        var camera = client.field_1773.method_19418();
        var forward = camera.method_19335();

        // visibleOre raycasts several times per block, so candidates are filtered cheaply first:
        // blocks the eye is inside, blocks past the radius and blocks behind the camera are skipped.
        double ex = eye.field_1352, ey = eye.field_1351, ez = eye.field_1350;
        // The search box is centered on the player's block position, while the distance tests
        // further down are measured from the eye.
        int cx = center.method_10263(), cy = center.method_10264(), cz = center.method_10260();
        // Clamped to the world's build height, so sections outside it are never requested.
        int minY = Math.max(level.method_31607(), cy - radius);
        int maxY = Math.min(level.method_31600() - 1, cy + radius);
        // Arithmetic shift floors negative coordinates: x = -1 gives chunk -1, not 0.
        int chunkLoX = (cx - radius) >> 4, chunkHiX = (cx + radius) >> 4;
        int chunkLoZ = (cz - radius) >> 4, chunkHiZ = (cz + radius) >> 4;
        for (int ccx = chunkLoX; ccx <= chunkHiX; ccx++) {
            for (int ccz = chunkLoZ; ccz <= chunkHiZ; ccz++) {
                // Unloaded chunks are skipped instead of being loaded.
                if (!level.method_8393(ccx, ccz)) {
                    continue;
                }
                class_2818 chunk = level.method_8497(ccx, ccz);
                // Intersection of the search box with this chunk's 16-wide column.
                int ominx = Math.max(cx - radius, ccx << 4), omaxx = Math.min(cx + radius, (ccx << 4) + 15);
                int ominz = Math.max(cz - radius, ccz << 4), omaxz = Math.min(cz + radius, (ccz << 4) + 15);
                // y outside these bounds cannot hold a candidate, so trim the
                // section range instead of probing sections outside it.
                int secMin = Math.max(0, chunk.method_31603(minY >> 4));
                int secMax = Math.min(chunk.method_32890() - 1, chunk.method_31603(maxY >> 4));
                for (int si = secMin; si <= secMax; si++) {
                    class_2826 section = chunk.method_38259(si);
                    // most sections hold no marked block
                    if (section.method_38292() || !section.method_19523(TargetScanner::isTrackedBlock)) {
                        continue;
                    }
                    // The section's world y origin, which is its vertical index times 16.
                    int baseY = chunk.method_31604(si) << 4;
                    int minLy = Math.max(minY, baseY), maxLy = Math.min(maxY, baseY + 15);
                    for (int x = ominx; x <= omaxx; x++) {
                        int dx = x - cx;
                        int dx2 = dx * dx;
                        int lx = x & 15;
                        for (int z = ominz; z <= omaxz; z++) {
                            int dz = z - cz;
                            int dxz = dx2 + dz * dz;
                            // Once x and z alone exceed the radius, no y in this column can
                            // qualify.
                            if (dxz > radiusSq) {
                                continue;
                            }
                            int lz = z & 15;
                            for (int y = minLy; y <= maxLy; y++) {
                                int dy = y - cy;
                                if (dxz + dy * dy > radiusSq) {
                                    continue;
                                }
                                class_2680 state = section.method_12254(lx, y & 15, lz);
                                // Air is rejected before the block lookup.
                                if (state.method_26215()) {
                                    continue;
                                }
                                class_2248 block = state.method_26204();
                                if (!SpotterConfig.isTrackedBlock(block)) {
                                    continue;
                                }
                                var kind = OreKind.of(block);
                                var style = SpotterConfig.styleOf(block);
                                double vx = x + 0.5 - ex, vy = y + 0.5 - ey, vz = z + 0.5 - ez;
                                double d2 = vx * vx + vy * vy + vz * vz;
                                // Below 0.04 (0.2 blocks from the center) the eye is inside the
                                // block. The radius is checked again from the eye, since the box
                                // test above used the feet position.
                                if (d2 < 0.04 || d2 > radiusSq) {
                                    continue;
                                }
                                // The offset is projected on the view direction; only centers more
                                // than 1.25 along it behind the camera are dropped, which keeps
                                // blocks beside the player.
                                if (vx * forward.x + vy * forward.y + vz * forward.z < -1.25) {
                                    continue;
                                }
                                // Fully enclosed blocks could never pass visibleOre, so they are
                                // never queued.
                                if (!hasExposedFace(level, x, y, z)) {
                                    continue;
                                }
                                int group = kind != null ? kind.ordinal()
                                        : 1000 + System.identityHashCode(block);
                                BUFFER.add(new Candidate(x, y, z, kind, style, group, d2));
                            }
                        }
                    }
                }
            }
        }

        // Nearest candidates first, so a drained budget only ever drops the far ones.
        BUFFER.sort((a, b) -> Double.compare(a.distSq, b.distSq));
        // Cleared before testing, so that afterwards it holds exactly the blocks tested in this
        // scan.
        SEEN_BLOCKS.clear();
        List<FoundOre> visible = new ArrayList<>(Math.min(BUFFER.size(), MAX_FOUND));
        int checked = Math.min(BUFFER.size(), MAX_CANDIDATES);
        for (int i = 0; i < checked; i++) {
            FoundOre hit = visibleOre(level, player, eye, BUFFER.get(i));
            if (hit != null) {
                visible.add(hit);
                // Candidates after this point are never tested, so their BLOCK_LOS entries are
                // pruned below.
                if (visible.size() >= MAX_FOUND) {
                    break;
                }
            }
        }
        // Drops cache entries for blocks that were out of range, filtered out or past the budget
        // in this scan.
        BLOCK_LOS.keySet().removeIf(pos -> !SEEN_BLOCKS.contains(pos));

        // Entities run after blocks and only fill the slots blocks left free.
        scanEntities(level, player, eye, forward, radiusSq, visible);
        snapshot = stabilize(client, visible);
    }

    // A target missing from one scan is held for a few scans while its source is still
    // present, so targets at the edge of visibility do not flicker; a source that is gone
    // or no longer marked drops out at once.
    private static List<FoundOre> stabilize(class_310 client, List<FoundOre> visible) {
        // Fresh results go in first, so a held copy never overrides them.
        Map<String, FoundOre> next = new HashMap<>(visible.size() + HELD.size());
        for (FoundOre ore : visible) {
            String key = markKey(ore);
            next.put(key, ore);
            // A fresh sighting resets the miss count.
            MISS.remove(key);
        }
        for (FoundOre prev : HELD.values()) {
            String key = markKey(prev);
            if (next.containsKey(key)) {
                continue;
            }
            // A source that has disappeared or changed is dropped at once, whatever its miss
            // count.
            if (!stillPresent(client, prev)) {
                LAST_FACE.remove(prev.pos());
                MISS.remove(key);
                continue;
            }
            // For example, a third consecutive miss stores 3 and keeps the old entry; the fifth is
            // over HOLD_SCANS and drops it.
            int miss = MISS.getOrDefault(key, 0) + 1;
            if (miss > HOLD_SCANS) {
                LAST_FACE.remove(prev.pos());
                MISS.remove(key);
                continue;
            }
            MISS.put(key, miss);
            next.put(key, prev);
        }
        // Face memory is kept only for block targets that are still reported, including held ones.
        LAST_FACE.keySet().removeIf(pos -> next.values().stream()
                .noneMatch(ore -> ore.voxel() && ore.pos().equals(pos)));

        HELD.clear();
        HELD.putAll(next);
        // Order follows map iteration, not distance.
        return next.isEmpty() ? List.of() : List.copyOf(next.values());
    }

    /**
     * The prefixes keep entity ids and packed block positions apart when their numbers are equal.
     */
    private static String markKey(FoundOre ore) {
        return ore.entityId() != null ? "e:" + ore.entityId() : "b:" + ore.pos().method_10063();
    }

    private static boolean isTrackedBlock(class_2680 state) {
        return SpotterConfig.isTrackedBlock(state.method_26204());
    }

    private static void scanEntities(class_638 level, class_746 player, class_243 eye, Vector3f forward,
                                     int radiusSq, List<FoundOre> visible) {
        // When blocks have used the whole budget, entities are skipped and ENTITY_LOS keeps its
        // entries unpruned.
        if (visible.size() >= MAX_FOUND) {
            return;
        }
        double radius = Math.sqrt(radiusSq);
        // The box is centered on the eye with side 2 * radius; offerEntity still applies the
        // spherical limit.
        class_238 query = class_238.method_30048(eye, radius * 2.0, radius * 2.0, radius * 2.0);
        SEEN_ENTITIES.clear();
        // Players first; other entities in range only while result slots remain.
        for (var other : level.method_18456()) {
            // The player's own entity is skipped; a false return means the budget is spent.
            if (other != player && !offerEntity(level, player, eye, forward, radiusSq, visible, other)) {
                break;
            }
        }
        if (visible.size() < MAX_FOUND) {
            for (var entity : level.method_8335(player, query)) {
                // This type was already offered in the players loop above, so it is skipped here.
                if (entity instanceof class_1657) {
                    continue;
                }
                if (!offerEntity(level, player, eye, forward, radiusSq, visible, entity)) {
                    break;
                }
            }
        }
        // Only entities that passed the distance and camera gates this scan keep their cached
        // result.
        ENTITY_LOS.keySet().removeIf(id -> !SEEN_ENTITIES.contains(id));
    }

    // One candidate: filters, the behind-camera gate, a per-entity cached line-of-sight, and the append.
    // Returns false once the budget is spent so the caller stops scanning.
    private static boolean offerEntity(class_638 level, class_746 player, class_243 eye, Vector3f forward,
                                       int radiusSq, List<FoundOre> visible, class_1297 entity) {
        // Unmarked entities return true so the caller keeps going.
        var style = SpotterConfig.styleOf(entity, player);
        if (!style.marker()) {
            return true;
        }
        // The target point is the center of the entity's bounding box.
        var to = entity.method_5829().method_1005();
        double dx = to.field_1352 - eye.field_1352, dy = to.field_1351 - eye.field_1351,
                dz = to.field_1350 - eye.field_1350;
        double d2 = dx * dx + dy * dy + dz * dz;
        // Same near, radius and behind-camera gates as block candidates.
        if (d2 < 0.04 || d2 > radiusSq) {
            return true;
        }
        if (dx * forward.x + dy * forward.y + dz * forward.z < -1.25) {
            return true;
        }
        // Recorded before the ray test, so hidden entities keep their cache entry too.
        SEEN_ENTITIES.add(entity.method_5628());
        if (!entityLineOfSight(level, player, eye, entity, to)) {
            return true;
        }
        // Entities carry their block position, no kind, and a fixed face, because no face is
        // computed for them.
        visible.add(new FoundOre(entity.method_24515(), null, style,
                10_000_000 + entity.method_5628(), entity.method_5628(), d2, class_2350.field_11036, false));
        // Becomes false when this append fills the budget.
        return visible.size() < MAX_FOUND;
    }

    private static boolean entityLineOfSight(class_638 level, class_746 player, class_243 eye,
                                             class_1297 entity, class_243 to) {
        // The eye is quantized so tiny camera drift doesn't defeat the cache.
        long eyeKey = quantKey(eye, 0.25);
        // Items bob in place, so they are keyed by block cell instead of their exact center.
        long targetKey = entity instanceof class_1542
                ? class_2338.method_10064(entity.method_31477(), entity.method_31478(), entity.method_31479())
                : quantKey(to, 0.25);
        // A cached answer is reused only if both the eye cell and the target cell are unchanged.
        CachedLos cached = ENTITY_LOS.get(entity.method_5628());
        if (cached != null && cached.eye == eyeKey && cached.target == targetKey) {
            return cached.visible;
        }
        boolean visible = entityClipClear(level, player, eye, to);
        ENTITY_LOS.put(entity.method_5628(), new CachedLos(eyeKey, targetKey, visible));
        return visible;
    }

    private static boolean entityClipClear(class_638 level, class_746 player,
                                           class_243 eye, class_243 to) {
        var blockHit = clip(level, player, eye, to, class_3959.class_242.field_1348);
        // The 0.04 allowance in squared distance keeps a block hit at the target itself from
        // counting as an obstacle.
        double dist2 = eye.method_1025(to) - 0.04;
        if (blockHit.method_17783() != class_239.class_240.field_1333
                && blockHit.method_17784().method_1025(eye) < dist2) {
            return false;
        }
        // Fluids are checked in a second clip, and only lava counts as blocking.
        var fluidHit = clip(level, player, eye, to, class_3959.class_242.field_1347);
        return fluidHit.method_17783() == class_239.class_240.field_1333
                || fluidHit.method_17784().method_1025(eye) >= dist2
                || !isLava(level, fluidHit.method_17777());
    }

    // A block is worth sampling only when at least one neighbor is not a full cube;
    // fully enclosed blocks skip all ray casts.
    static boolean hasExposedFace(class_638 level, int x, int y, int z) {
        // Returns at the first neighbor that is not a full cube, so at most six lookups are made.
        for (class_2350 face : FACES) {
            NEIGHBOR.method_10103(x + face.method_10148(), y + face.method_10164(), z + face.method_10165());
            if (!level.method_8320(NEIGHBOR).method_26234(level, NEIGHBOR)) {
                return true;
            }
        }
        return false;
    }

    private static FoundOre visibleOre(class_638 level, class_746 player, class_243 eye,
                                       Candidate cand) {
        int x = cand.x, y = cand.y, z = cand.z;
        var pos = new class_2338(x, y, z);
        long blockKey = pos.method_10063();
        // Marked before any early return, so the cache entry survives the pruning in rescan.
        SEEN_BLOCKS.add(blockKey);
        long eyeKey = quantKey(eye, 0.25);
        // Exposure is recomputed every scan and is part of the cache key, so a change to any
        // neighbor forces a recheck.
        int exposure = exposureMask(level, x, y, z);
        CachedBlockLos cached = BLOCK_LOS.get(blockKey);
        // A cached null face means the block was hidden from this eye cell, so null is returned
        // without ray casts.
        if (cached != null && cached.eye == eyeKey && cached.exposure == exposure) {
            if (cached.face == null) {
                return null;
            }
            LAST_FACE.put(pos, cached.face);
            return new FoundOre(pos, cand.kind, cand.style, cand.group, null, cand.distSq,
                    cached.face, true);
        }
        // Vector from the block center to the eye; its dot product with a face normal is positive
        // when the face points toward the eye.
        double fdx = eye.field_1352 - x - 0.5, fdy = eye.field_1351 - y - 0.5, fdz = eye.field_1350 - z - 0.5;
        // Keep only exposed faces that point toward the eye.
        int open = 0;
        for (int i = 0; i < FACES.length; i++) {
            class_2350 face = FACES[i];
            FACING[i] = fdx * face.method_10148() + fdy * face.method_10164() + fdz * face.method_10165();
            // The -0.05 tolerance keeps faces seen edge-on. With the eye straight above, the top
            // face scores 3, the sides 0 (kept) and the bottom -3 (dropped).
            if ((exposure & (1 << i)) != 0 && FACING[i] >= -0.05) {
                open |= 1 << i;
            }
        }
        class_2350 best = null;
        // Last scan's face usually still sees: one check dodges the ranking.
        class_2350 last = LAST_FACE.get(pos);
        // The last face is cleared from open either way, so the loop below never tests it twice.
        if (last != null && (open & (1 << last.ordinal())) != 0) {
            open &= ~(1 << last.ordinal());
            if (faceVisible(level, player, eye, x, y, z, last)) {
                best = last;
            }
        }
        // Otherwise try the face turned most toward the eye first, then the next best,
        // until one has sight.
        while (best == null && open != 0) {
            int pick = -1;
            for (int i = 0; i < FACES.length; i++) {
                // Picks the open face with the highest FACING; on a tie the lower index wins.
                if ((open & (1 << i)) != 0 && (pick < 0 || FACING[i] > FACING[pick])) {
                    pick = i;
                }
            }
            open &= ~(1 << pick);
            if (faceVisible(level, player, eye, x, y, z, FACES[pick])) {
                best = FACES[pick];
            }
        }
        if (best != null) {
            LAST_FACE.put(pos, best);
        }
        // A null result is cached too, so hidden blocks cost no rays until the eye cell or
        // exposure changes.
        BLOCK_LOS.put(blockKey, new CachedBlockLos(eyeKey, exposure, best));
        return best == null ? null
                : new FoundOre(pos, cand.kind, cand.style, cand.group, null, cand.distSq,
                        best, true);
    }

    private static boolean faceVisible(class_638 level, class_746 player, class_243 eye,
                                       int x, int y, int z, class_2350 face) {
        // Up to five rays per face, stopping at the first clear one.
        for (double[] uv : FACE_UV) {
            if (lineOfSight(level, player, eye, x, y, z, facePoint(x, y, z, face, uv[0], uv[1]))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same neighbor test as hasExposedFace, but it records one bit per face instead of stopping
     * early.
     */
    private static int exposureMask(class_638 level, int x, int y, int z) {
        int mask = 0;
        for (int i = 0; i < FACES.length; i++) {
            class_2350 face = FACES[i];
            NEIGHBOR.method_10103(x + face.method_10148(), y + face.method_10164(), z + face.method_10165());
            if (!level.method_8320(NEIGHBOR).method_26234(level, NEIGHBOR)) {
                mask |= 1 << i;
            }
        }
        return mask;
    }

    // Point on one face of the block, given by two coordinates within the face plane.
    static void facePointInto(class_2338 pos, class_2350 face, double first, double second,
                              double[] out) {
        // Package-level overload that takes a block position instead of three integers.
        facePointInto(pos.method_10263(), pos.method_10264(), pos.method_10260(), face, first, second, out);
    }

    private static class_243 facePoint(int x, int y, int z, class_2350 face, double first, double second) {
        facePointInto(x, y, z, face, first, second, POINT);
        return new class_243(POINT[0], POINT[1], POINT[2]);
    }

    private static void facePointInto(int x, int y, int z, class_2350 face, double first,
                                      double second, double[] out) {
        // Inset slightly so the point lies just inside this block.
        final double inset = 0.001;
        // An X face fixes x and maps first and second to y and z. A Y face fixes y and maps them
        // to x and z. A Z face fixes z and maps them to x and y.
        switch (face.method_10166()) {
            case field_11048 -> {
                // For example, at x = 5 the face compared here lands at 5.999 and the opposite
                // face at 5.001.
                out[0] = x + (face == class_2350.field_11034 ? 1.0 - inset : inset);
                out[1] = y + first;
                out[2] = z + second;
            }
            case field_11052 -> {
                out[0] = x + first;
                out[1] = y + (face == class_2350.field_11036 ? 1.0 - inset : inset);
                out[2] = z + second;
            }
            case field_11051 -> {
                out[0] = x + first;
                out[1] = y + second;
                out[2] = z + (face == class_2350.field_11035 ? 1.0 - inset : inset);
            }
        }
    }

    // Block clips stop at the first block, so the ray reaching the target block means no block
    // sits between eye and ore. Fluids are ignored by that clip, so a second clip checks them;
    // only lava in the way blocks sight.
    private static boolean lineOfSight(class_638 level, class_746 player, class_243 eye,
                                       int x, int y, int z, class_243 point) {
        var hit = clip(level, player, eye, point, class_3959.class_242.field_1348);
        // Fails when the ray reaches nothing or stops at a different block first.
        if (hit.method_17783() == class_239.class_240.field_1333 || !sameBlock(hit.method_17777(), x, y, z)) {
            return false;
        }
        var fluidHit = clip(level, player, eye, point, class_3959.class_242.field_1347);
        // Fluid passes when there is none, when it sits in the target block itself, or when it is
        // not lava.
        return fluidHit.method_17783() == class_239.class_240.field_1333
                || sameBlock(fluidHit.method_17777(), x, y, z)
                || !isLava(level, fluidHit.method_17777());
    }

    private static class_3965 clip(class_638 level, class_746 player, class_243 eye, class_243 to,
                                   class_3959.class_242 fluid) {
        // The player is passed as the ray's entity context.
        return level.method_17742(new class_3959(eye, to, class_3959.class_3960.field_17558, fluid, player));
    }

    private static boolean isLava(class_638 level, class_2338 pos) {
        var fluid = level.method_8316(pos);
        // Either of the two fluid types tested here counts as lava for sight.
        return fluid.method_39360(class_3612.field_15908) || fluid.method_39360(class_3612.field_15907);
    }

    private static boolean sameBlock(class_2338 pos, int x, int y, int z) {
        return pos.method_10263() == x && pos.method_10264() == y && pos.method_10260() == z;
    }

    /**
     * With step 0.25, x = 10.1 and x = 10.2 both floor to 40 and share a key, while 10.3 gives 41.
     */
    private static long quantKey(class_243 pos, double step) {
        return class_2338.method_10064((int) Math.floor(pos.field_1352 / step),
                (int) Math.floor(pos.field_1351 / step), (int) Math.floor(pos.field_1350 / step));
    }

    private record CachedLos(long eye, long target, boolean visible) {
    }

    /**
     * A null face records that no exposed face could be seen.
     */
    private record CachedBlockLos(long eye, int exposure, class_2350 face) {
    }
}
