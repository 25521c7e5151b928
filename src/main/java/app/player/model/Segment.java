package app.player.model;

public class Segment {
}
