// Stand-in for Minecraft's ClientWorld (class_638), so the mod runs without the game.
// Holds the blocks and entities the script placed; a chunk is loaded once a block was set in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class class_638 {
	private final Map<Long, class_2818> chunks = new HashMap<>();
	private final List<class_1297> entities = new ArrayList<>();

	public int method_31607() {
		return class_2818.BOTTOM_SECTION * 16;
	}

	public int method_31600() {
		return (class_2818.BOTTOM_SECTION + class_2818.SECTIONS) * 16;
	}

	private static long chunkKey(int cx, int cz) {
		return (long) cx << 32 | (cz & 0xFFFFFFFFL);
	}

	public boolean method_8393(int cx, int cz) {
		return chunks.containsKey(chunkKey(cx, cz));
	}

	public class_2818 method_8497(int cx, int cz) {
		return chunks.get(chunkKey(cx, cz));
	}

	public void setBlockState(class_2338 pos, class_2680 state) {
		int y = pos.method_10264();
		if (y < method_31607() || y >= method_31600()) return;
		class_2818 chunk = chunks.computeIfAbsent(chunkKey(pos.method_10263() >> 4, pos.method_10260() >> 4), k -> new class_2818());
		chunk.method_38259(chunk.method_31603(y >> 4)).set(pos.method_10263() & 15, y & 15, pos.method_10260() & 15, state);
	}

	public class_2680 method_8320(class_2338 pos) {
		int y = pos.method_10264();
		class_2818 chunk = method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4);
		// Unloaded chunks and heights outside the world give plain air here, where the game gives
		// void air.
		if (chunk == null || y < method_31607() || y >= method_31600()) return class_2246.field_10124.getDefaultState();
		return chunk.method_38259(chunk.method_31603(y >> 4)).method_12254(pos.method_10263() & 15, y & 15, pos.method_10260() & 15);
	}

	public class_3610 method_8316(class_2338 pos) {
		return method_8320(pos).getFluidState();
	}

	public void addEntity(class_1297 entity) {
		entities.add(entity);
	}

	public void removeEntity(class_1297 entity) {
		entity.removed = true;
		entities.remove(entity);
	}

	public class_1297 method_8469(int id) {
		for (class_1297 entity : entities) {
			if (entity.method_5628() == id) return entity;
		}
		return null;
	}

	public List<class_742> method_18456() {
		List<class_742> players = new ArrayList<>();
		for (class_1297 entity : entities) {
			if (entity instanceof class_742 player) players.add(player);
		}
		return players;
	}

	public List<class_1297> method_8335(class_1297 except, class_238 box) {
		List<class_1297> found = new ArrayList<>();
		for (class_1297 entity : entities) {
			if (entity != except && entity.method_5829().intersects(box)) found.add(entity);
		}
		return found;
	}

	/**
	 * Walks the voxels from start to end, the start voxel included; the first full cube, or with
	 * FluidHandling ANY / SOURCE_ONLY the first fluid, is the hit, at the point where the ray enters it.
	 */
	public class_3965 method_17742(class_3959 ctx) {
		class_243 s = ctx.start, e = ctx.end;
		double dx = e.field_1352 - s.field_1352, dy = e.field_1351 - s.field_1351, dz = e.field_1350 - s.field_1350;
		int x = (int) Math.floor(s.field_1352), y = (int) Math.floor(s.field_1351), z = (int) Math.floor(s.field_1350);
		int stepX = (int) Math.signum(dx), stepY = (int) Math.signum(dy), stepZ = (int) Math.signum(dz);
		double tDeltaX = stepX == 0 ? Double.MAX_VALUE : 1 / Math.abs(dx);
		double tDeltaY = stepY == 0 ? Double.MAX_VALUE : 1 / Math.abs(dy);
		double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : 1 / Math.abs(dz);
		double tMaxX = stepX == 0 ? Double.MAX_VALUE : tDeltaX * (stepX > 0 ? x + 1 - s.field_1352 : s.field_1352 - x);
		double tMaxY = stepY == 0 ? Double.MAX_VALUE : tDeltaY * (stepY > 0 ? y + 1 - s.field_1351 : s.field_1351 - y);
		double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : tDeltaZ * (stepZ > 0 ? z + 1 - s.field_1350 : s.field_1350 - z);
		double t = 0;
		class_2338.class_2339 pos = new class_2338.class_2339();
		while (true) {
			class_2680 state = method_8320(pos.method_10103(x, y, z));
			// Any non-empty fluid counts once handling is not field_1348, so source-only handling
			// also hits flowing fluid, which the game's raycast passes through.
			boolean fluid = ctx.fluid != class_3959.class_242.field_1348 && !state.getFluidState().isEmpty();
			if (state.isSolid() || fluid) {
				return new class_3965(new class_243(s.field_1352 + dx * t, s.field_1351 + dy * t, s.field_1350 + dz * t), pos.method_10062(), false);
			}
			t = Math.min(tMaxX, Math.min(tMaxY, tMaxZ));
			if (t > 1) break;
			if (t == tMaxX) {
				x += stepX;
				tMaxX += tDeltaX;
			} else if (t == tMaxY) {
				y += stepY;
				tMaxY += tDeltaY;
			} else {
				z += stepZ;
				tMaxZ += tDeltaZ;
			}
		}
		return new class_3965(e, class_2338.ofFloored(e), true);
	}
}
