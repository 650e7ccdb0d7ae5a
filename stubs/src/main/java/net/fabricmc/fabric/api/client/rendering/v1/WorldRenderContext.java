// Stand-in for Fabric API's WorldRenderContext, so the mod runs without the game.
package net.fabricmc.fabric.api.client.rendering.v1;

import org.joml.Matrix4f;

public record WorldRenderContext(Matrix4f positionMatrix, Matrix4f projectionMatrix) {
}
