package app.params;

import app.core.logging.LogRecord;
import app.core.logging.LogRecordBuilder;
import app.core.logging.LogSink;

/**
 * Implementation of {@link LogSink} that emits each record it receives.
 * On creation it emits a record with the configured debug flag.
 */
public class ConsoleLogger implements LogSink {


    public ConsoleLogger(final LoggerConfig config) {
        LogRecordBuilder builder = LogRecord.builder();
        // Fields are set on the builder's own record, so record and builder.record are one object.
        LogRecord record = builder.record;
        record.tag = config.tag;
        record.level = 1;
        builder.record.threadName = Thread.currentThread().getName();
        builder.record.message = Strings.builderOf("Console logger debug is:").append(config.debug).toString();
        // Runs write from the constructor, so an overriding subclass runs before its own fields
        // are set.
        write(builder.record);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void write(final LogRecord record) {
        record.emit();
    }
}
