package app.player.surface.model;

public class Dimension {
}
