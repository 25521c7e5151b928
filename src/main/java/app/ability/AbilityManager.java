package app.ability;

public class AbilityManager {
}
