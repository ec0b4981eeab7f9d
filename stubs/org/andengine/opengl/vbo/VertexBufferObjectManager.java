// Stand-in for AndEngine (opengl.vbo.VertexBufferObjectManager): nothing is drawn, so it holds no buffers.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
