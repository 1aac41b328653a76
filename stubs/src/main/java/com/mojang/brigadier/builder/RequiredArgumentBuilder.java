// Stand-in for brigadier's argument builder: a named, typed argument and the command it runs.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;

public class RequiredArgumentBuilder<S, T> {
    private final String name;
    private final ArgumentType<T> type;
    private Command<S> command;

    public RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    public RequiredArgumentBuilder<S, T> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public ArgumentType<T> getType() {
        return type;
    }

    public int execute(Object value, S source) throws CommandSyntaxException {
        // The context holds only this argument; brigadier's holds every argument parsed along the
        // command path.
        return command.run(new CommandContext<>(source, Map.of(name, value)));
    }
}
