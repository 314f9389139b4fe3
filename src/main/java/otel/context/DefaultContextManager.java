package otel.context;

import context.Context;
import context.HashTrieNode;
import context.LeafNode;

import java.util.Objects;

import checks.Checks;
import trace.BlankSpan;
import trace.ContextManager;
import trace.Span;

/**
 * Keeps the current span in a Context under ContextKeys.SPAN_KEY.
 */
public class DefaultContextManager implements ContextManager {


    @Override
    public Span getValue(ContextHolder contextHolder) {
        Context context = contextHolder.context;
        Context.Key<Span> key = ContextKeys.SPAN_KEY;
        Checks.checkNotNull(context, "context");
        Objects.requireNonNull(key);
        // Look up the span stored under the span key, falling back to the blank span
        HashTrieNode entries = context.entries;
        // A context without entries holds no span; the lookup starts at level 0 with the key's
        // hash.
        Object value = entries == null ? null : entries.get(key, key.hashCode(), 0);
        Span span = (Span) value;
        // Never returns null: a missing span reads as BlankSpan.INSTANCE.
        return span == null ? BlankSpan.INSTANCE : span;
    }

    @Override
    public ContextHolder currentContext() {
        // Each call wraps Context.current() in a new holder.
        return new ContextHolder(Context.current());
    }

    @Override
    public ContextHolder withValue(ContextHolder contextHolder, Span span) {
        Context context = contextHolder.context;
        Checks.checkNotNull(context, "context");
        Context.Key<Span> key = ContextKeys.SPAN_KEY;
        // Derive a child context whose entries also map the span key to the span
        HashTrieNode entries = context.entries;
        // A context with no entries starts from a single leaf holding only the span.
        HashTrieNode updated = entries == null ? new LeafNode<>(key, span) : entries.put(key, span, key.hashCode(), 0);
        // The result is a new Context whose parent is the given one.
        return new ContextHolder(new Context(context, updated));
    }
}
