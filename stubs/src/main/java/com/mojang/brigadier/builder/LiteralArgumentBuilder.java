// Stand-in for brigadier's literal builder: a command word, who may use it, and its argument children.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class LiteralArgumentBuilder<S> {
    private final List<RequiredArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private final String literal;
    private Predicate<S> requirement = source -> true;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public LiteralArgumentBuilder<S> then(RequiredArgumentBuilder<S, ?> argument) {
        arguments.add(argument);
        return this;
    }

    public String getLiteral() {
        return literal;
    }

    public Predicate<S> getRequirement() {
        return requirement;
    }

    /**
     * Each argument here parses the whole rest of the line, tried in order, while brigadier reads
     * an argument only as far as its type consumes.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        for (RequiredArgumentBuilder<S, ?> argument : arguments) {
            Object value;
            try {
                value = argument.getType().parse(input);
            } catch (CommandSyntaxException e) {
                continue;
            }
            return argument.execute(value, source);
        }
        throw new CommandSyntaxException("Incorrect argument for command");
    }
}
