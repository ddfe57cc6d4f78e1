/*
 * Callback receiving a render context and canvas pass; it can also be released.
 */
package unnamed;

public interface EventListener extends Releasable {
    void onEvent(RenderContext renderContext, CanvasPass canvasPass);
}
