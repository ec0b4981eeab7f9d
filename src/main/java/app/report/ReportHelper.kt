/*
 * Holds five untyped fields whose meaning depends on how the instance was filled, and casts them
 * to the types each method needs. Its roles are building crash events and stack frames, reading a
 * data-collection switch, scheduling transport events, loading and queuing finalized crash
 * reports, parsing XML with a handler built from the fields, tracking external type ids during
 * JSON bean deserialization, and restoring a topic operation queue from preferences. The companion
 * builds the report-pipeline and topic-queue instances and rewrites events with logs and sorted
 * custom keys. Each method only works on an instance filled for its role, since every field access
 * is a cast.
 */
package app.report

import app.crashlytics.internal.AnalyticsListener2
import app.crashlytics.internal.BeanCreator

import common.Provider
import compare.IndexedComparator
import crashcore.AppData
import crashcore.IdProvider
import crashcore.ReportDataCapture
import crashcore.ReportSendContinuation
import crashcore.ReportWithSessionId
import firebaseapp.AppInstance
import jsonbind.DeserFeature
import app.errors.MappingException
import jsonbind.ValueType
import jsoncore.TokenKind
import jsoncore.TokenStream
import jsondeser.DeserContext
import jsonerror.MismatchedInputError
import jsontype.TypeReader
import jsontypeimpl.TypeReaderBase
import jsonutil.TokenCache
import meta.ClassRef
import metadata.KeysMap
import persistence.ReportPersistence
import persistence.StoreRecord
import reportjson.ReportJsonTransform
import reportlog.FileLogStore
import reportlog.LogFileManager
import reportmodel.CustomAttribute
import reportmodel.Event
import reportmodel.EventApp
import reportmodel.EventAppImpl
import reportmodel.EventDevice
import reportmodel.EventLog
import reportmodel.EventLogImpl
import reportmodel.ReportList
import reportmodel.SettingsController
import reportmodel.StackFrame
import reportsend.DataTransportSender
import reportsend.ReportQueue
import reporttasks.SendTask
import resources.ResourceResolver
import scheduling.DefaultScheduler
import settings.Settings
import styling.StyleProvider
import transport.Encoding
import transport.ScheduleCallback
import transport.Transformer
import transport.Transport
import transport.TransportEvent
import transportbackend.Destination
import transportruntime.EncodedPayload
import transportruntime.TransportContext
import transportruntime.TransportContextImpl
import transportruntime.TransportRuntime
import xmldoc.XmlDocument
import xmldoc.XmlHandler
import xmlerror.XmlParseException

import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.text.TextUtils
import android.util.Log

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

import java.io.BufferedInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.StringReader
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

import javax.xml.parsers.ParserConfigurationException
import javax.xml.parsers.SAXParserFactory

import org.xml.sax.EntityResolver
import org.xml.sax.InputSource
import org.xml.sax.SAXException

    /**
     * The fields timestamp, type, application, device and extra carry no fixed type, and each
     * method casts them for its own role. Calling a method on an instance filled for another role
     * fails with ClassCastException at the first cast.
     */
    class ReportHelper(
        @JvmField var timestamp: Any?,
        @JvmField var type: Any?,
        @JvmField var application: Any?,
        @JvmField var device: Any?,
        @JvmField var extra: Any?
    ) : Transport {

        /**
         * Leaves every field null so the companion factories and addLogsAndCustomKeys can assign
         * the fields one by one afterwards.
         */
        constructor() : this(null, null, null, null, null)

        // Shares the bean type, external properties and name index map; type ids and token buffers start empty.
        constructor(source: ReportHelper) : this() {
            timestamp = source.timestamp as ValueType
            val properties = source.type as Array<ExternalProperty>
            type = properties
            application = source.application as Map<*, *>
            // Both arrays get one slot per external property. Slot i of device (the seen type id)
            // and slot i of extra (the buffered value) always pair with property i of type.
            val length = properties.size
            device = arrayOfNulls<String>(length)
            extra = arrayOfNulls<TokenCache>(length)
        }

        /**
         * Checks every required field before failing, so one exception names all gaps. For
         * example, a null timestamp and a null device give "Missing required properties: timestamp
         * device". The log in extra is optional and may be null.
         */
        fun buildReport(): Event {
            var missing = ""
            if (timestamp as Long? == null) missing += " timestamp"
            if (type as String? == null) missing += " type"
            if (application as EventApp? == null) missing += " app"
            if (device as EventDevice? == null) missing += " device"
            if (missing.isNotEmpty()) {
                throw IllegalStateException("Missing required properties:$missing")
            }
            return Event(timestamp as Long, type as String, application as EventApp, device as EventDevice, extra as EventLog?)
        }

        /**
         * Same all-at-once check as buildReport, using frame names. For example, a missing pc and
         * importance give "Missing required properties: pc importance". application holds the
         * optional file name and may be null.
         */
        fun buildFrame(): StackFrame {
            var missing = ""
            if (timestamp as Long? == null) missing += " pc"
            if (type as String? == null) missing += " symbol"
            if (device as Long? == null) missing += " offset"
            if (extra as Int? == null) missing += " importance"
            if (missing.isNotEmpty()) {
                throw IllegalStateException("Missing required properties:$missing")
            }
            return StackFrame(timestamp as Long, type as String, application as String?, device as Long, extra as Int)
        }

        /**
         * An explicit Boolean stored in device wins. Only when it is null does the app instance's
         * data-collection flag decide. The method is synchronized on this instance.
         */
        @Synchronized
        fun isEnabled(): Boolean {
            var current = device as Boolean? ?: (timestamp as AppInstance).isDataCollectionEnabled()
            Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
            return current
        }

        /**
         * In this role extra is the runtime, timestamp the base context, type the transport name,
         * device the payload transformer and application the payload encoding. The method builds a
         * stored record and schedules it on the scheduler's executor, so it returns before that
         * work runs.
         */
        override fun sendEvent(event: TransportEvent, completionCallback: ScheduleCallback) {
            val throttlingStateTracker = extra as TransportRuntime
            val eventDataPersister: TransportContext = timestamp as TransportContextImpl
            val transportContextId = type as String
            // A missing transformer fails here, before any record is built or anything is
            // scheduled.
            val eventTransformer = device as Transformer? ?: throw NullPointerException("Null transformer")
            val priority = application as Encoding

            val contextWithCustomData = throttlingStateTracker.scheduler
            // The context copy carries the event's own priority, while the base context in
            // timestamp stays unchanged.
            val persistedEvent = eventDataPersister.withPriority(event.priority)
            val transportContext = StoreRecord().apply {
                this.metadata = HashMap()
                // Event time and uptime are read from the runtime's two clocks at the moment of
                // sending, not taken from the event.
                this.eventMillis = throttlingStateTracker.eventClock.time
                this.uptimeMillis = throttlingStateTracker.uptimeClock.time
                this.transportName = transportContextId
                this.payload = EncodedPayload(
                    priority,
                    eventTransformer.apply(event.payload) as ByteArray
                )
                // The record is built with an explicit null code.
                this.code = null
            }.build()

            val transportRuntime = contextWithCustomData as DefaultScheduler
            // The callback travels with the record into the executed task, so it is told the
            // outcome only after the executor runs that task.
            transportRuntime.executor.execute(com.vungle.ads.internal.load.a_2(transportRuntime, persistedEvent, completionCallback, transportContext, 8))
        }

        /**
         * With str null, every loadable finalized report goes through the queue's normal
         * sendReport path. With a session id, only reports with that id go, as on-demand uploads.
         * The returned task completes when every per-report continuation has finished.
         */
        fun sendReports(str: String?, executor: Executor): Task<*> {
            val reportPersistence = type as ReportPersistence
            val pendingContent = reportPersistence.finalizedReportFiles()

            val preppedReports = mutableListOf<ReportWithSessionId>()
            for (item in pendingContent) {
                val content = item as File
                // A file that cannot be read or parsed is logged and deleted, so one bad file
                // never stops the other reports from being sent.
                try {
                    val contentString = ReportJsonTransform.reportFromJson(ReportPersistence.readTextFile(content))
                    preppedReports += ReportWithSessionId(contentString, content.name, content)
                } catch (e: IOException) {
                    Log.w("FirebaseCrashlytics", "Could not load report file $content; deleting", e)
                    content.delete()
                }
            }

            val tasks = mutableListOf<Task<*>>()
            for (report in preppedReports) {
                if (str == null || str == report.sessionId) {
                    val transportManager = application as DataTransportSender

                    // Asking for a specific session marks the upload as on-demand, which takes the
                    // capacity-checked branch below.
                    val forceUpload = str != null
                    val transportRuntimeJobManager = transportManager.reportQueue
                    val tcsSuccessfullyQueued: TaskCompletionSource<ReportWithSessionId>
                    // Locking the queue makes the size check and the executor hand-off one step
                    // with respect to other code that locks the same queue.
                    synchronized(transportRuntimeJobManager.queue) {
                        tcsSuccessfullyQueued = TaskCompletionSource()
                        // The on-demand counter counts every request, queued or not. For example,
                        // with capacity 4: size 3 starts a SendTask, while size 4 calls
                        // onQueueFull and bumps the dropped counter instead. In both cases the
                        // task completes at once with the report.
                        if (forceUpload) {
                            (transportRuntimeJobManager.counters.onDemandRecorded as AtomicInteger).getAndIncrement()
                            if (transportRuntimeJobManager.queue.size < transportRuntimeJobManager.capacity) {
                                val str2 = Log.DEBUG
                                Log.isLoggable("FirebaseCrashlytics", str2)
                                transportRuntimeJobManager.queue.size
                                Log.isLoggable("FirebaseCrashlytics", str2)
                                transportRuntimeJobManager.executor.execute(
                                    SendTask(transportRuntimeJobManager, report, tcsSuccessfullyQueued, 1)
                                )
                                Log.isLoggable("FirebaseCrashlytics", str2)
                                tcsSuccessfullyQueued.trySetResult(report)
                            } else {
                                transportRuntimeJobManager.onQueueFull()
                                val str2 = Log.DEBUG
                                Log.isLoggable("FirebaseCrashlytics", str2)
                                (transportRuntimeJobManager.counters.onDemandDropped as AtomicInteger).getAndIncrement()
                                tcsSuccessfullyQueued.trySetResult(report)
                            }
                        } else {
                            // The normal path leaves both queuing and the completion of the task
                            // to the queue's sendReport.
                            transportRuntimeJobManager.sendReport(report, tcsSuccessfullyQueued)
                        }
                    }
                    // The continuation runs on the caller's executor and gets this instance, so
                    // per-report follow-up can reach the same fields.
                    tasks += tcsSuccessfullyQueued.task.continueWith(executor, ReportSendContinuation(this, 0))
                }
            }

            // With no matching reports the list is empty, and the combined task completes right
            // away.
            return Tasks.whenAll(tasks)
        }

        /**
         * Fields are passed to the handler as asset manager, store record, resource resolver,
         * provider and style provider. SAX and I/O failures are wrapped in XmlParseException. A
         * parser that cannot be configured makes the method return null instead of throwing.
         */
        @Throws(XmlParseException::class)
        fun parseXml(stream: InputStream?): XmlDocument? {
            try {
                val parser = SAXParserFactory.newInstance().newSAXParser()
                val reader = parser.xmlReader

                val handler = XmlHandler(
                    timestamp as AssetManager,
                    type as StoreRecord,
                    application as ResourceResolver,
                    device as Provider,
                    extra as StyleProvider
                )
                // External entities and DTDs resolve to empty input instead of being fetched.
                reader.entityResolver = EntityResolver { _, _ -> InputSource(StringReader("")) }
                reader.contentHandler = handler
                reader.parse(InputSource(BufferedInputStream(stream)))

                // The handler builds its document while the parse runs, so its result is read only
                // after parse returns.
                return handler.result
            } catch (e: SAXException) {
                throw XmlParseException(e)
            } catch (ignored: ParserConfigurationException) {
            } catch (e: IOException) {
                throw XmlParseException(e)
            }
            return null
        }

        /**
         * Throws when the map in application already has an entry for rawCls, and otherwise does
         * nothing.
         */
        fun validateSerializers(rawCls: ClassRef, typeArgumentsSerializers: List<*>) {
            if ((application as Map<*, *>)[rawCls] != null) {
                throw ClassCastException()
            }
        }

        /**
         * Replays the buffered value for one external property. A JSON null sets the property to
         * null without using the type id. Any other value is wrapped as an array of id then value,
         * for example ["circle", {"r":2}], which the property's type reader consumes. The method
         * expects extra[typeIndex] to already hold a buffer.
         */
        fun setExternalTypeValue(
            parser: TokenStream,
            context: DeserContext,
            bean: Any?,
            typeIndex: Int,
            typeId: String?
        ) {
            val arr = type as Array<ExternalProperty>
            if (typeId == null) {
                // A null type id is rejected before the buffer is touched, with an error tied to
                // the context's parser.
                val contextParser = context.parser
                throw MismatchedInputError(
                    contextParser as TokenStream,
                    "Internal error in external Type Id handling: `null` type id passed",
                    null as Any?
                )
            }
            val buffer = (extra as Array<TokenCache>)[typeIndex].asParser(parser)
            if (buffer.nextToken() == TokenKind.VALUE_NULL) {
                arr[typeIndex].property.set(bean, null)
                return
            }

            val merged = context.bufferFor(parser)
            merged.writeStartArray()
            merged.writeString(typeId)
            merged.copyCurrentStructure(buffer)
            merged.writeEndArray()

            val tb = merged.asParser(parser)
            // Moves the replay to the array's start token, where deserializeAndSet expects to
            // begin.
            tb.nextToken()
            arr[typeIndex].property.deserializeAndSet(tb, context, bean)
        }

        /**
         * Returns false when propertyName is not the type-id name for this index. If the bean does
         * not exist yet or no value is buffered, the id is kept in device until the value arrives.
         * Otherwise the property is resolved now and its buffer cleared so it cannot be applied a
         * second time.
         */
        fun tryHandleExternal(
            parser: TokenStream,
            context: DeserContext,
            propertyName: String?,
            bean: Any?,
            typeId: String?,
            index: Int
        ): Boolean {
            val ext = extra as Array<TokenCache?>
            if (propertyName != (type as Array<ExternalProperty>)[index].typePropertyName) {
                return false
            }
            if (bean == null || ext[index] == null) {
                (device as Array<String?>)[index] = typeId
            } else {
                setExternalTypeValue(parser, context, bean, index, typeId)
                ext[index] = null
            }
            return true
        }

        /**
         * Used when the bean comes from a creator. Each external property is resolved into args
         * first, creator parameters are assigned into the buffer, the bean is built, and only then
         * are the other properties set on it.
         */
        fun deserializeWithExternalTypeIds(
            parser: TokenStream,
            context: DeserContext,
            buffer: PropertyBuffer,
            creator: BeanCreator
        ): Any? {
            val beanType = timestamp as ValueType

            val ext = extra as Array<TokenCache?>
            val arr = type as Array<ExternalProperty>

            val count = arr.size
            val args = arrayOfNulls<Any>(count)

            for (i in 0 until count) {
                var typeId = (device as Array<String?>)[i]
                var typeIdValue: Any? = typeId
                val ti = arr[i]
                var value: Any? = null
                // A property with no seen type id is skipped if nothing or only a JSON null was
                // buffered. Otherwise it falls back to the type reader's default implementation,
                // and fails when there is none.
                if (typeIdValue == null) {
                    val pending = ext[i]
                    if (pending == null || pending.firstSegment.type(0) == TokenKind.VALUE_NULL) {
                        continue
                    }
                    val knownIdType = ti.typeDeserializer
                    if ((knownIdType as TypeReaderBase).defaultImpl == null) {
                        val propertyName = ti.property.fullName.simpleName
                        val message = String.format("Missing external type id property '%s'", ti.typePropertyName)
                        val error: MappingException = MismatchedInputError(context.parser, message)
                        if (propertyName != null) {
                            error.prependPath(beanType.rawClass, propertyName)
                        }
                        throw error
                    }
                    val defaultType = knownIdType.defaultImpl
                    val typeIdClass: Class<*>? = defaultType?.rawClass
                    // A default implementation with no raw class leaves the id null, and null is
                    // what goes into the wrapper array.
                    if (typeIdClass == null) {
                        typeId = null
                        typeIdValue = null
                    } else {
                        typeId = knownIdType.idResolver.idFromValueAndType(null, typeIdClass)
                        typeIdValue = typeId
                    }
                }

                val cached = ext[i]
                // A buffered JSON null yields a null argument. Any other buffered value is
                // deserialized from the array of id then value, as in setExternalTypeValue.
                if (cached != null) {
                    val real = cached.asParser(parser)
                    if (real.nextToken() != TokenKind.VALUE_NULL) {
                        val merged = context.bufferFor(parser)
                        merged.writeStartArray()
                        merged.writeString(typeId)
                        merged.copyCurrentStructure(real)
                        merged.writeEndArray()
                        val realParser = merged.asParser(parser)
                        realParser.nextToken()
                        value = arr[i].property.deserialize(realParser, context)
                    }
                    args[i] = value
                } else {
                    // Reached only when a type id was seen but no value was. Unless the feature
                    // demands failure, the property is deserialized from an array holding just the
                    // id.
                    if (context.isEnabled(DeserFeature.FAIL_ON_MISSING_EXTERNAL_TYPE_ID_PROPERTY)) {
                        val propertyName = ti.property.fullName.simpleName
                        val message = String.format(
                            "Missing property '%s' for external type id '%s'",
                            propertyName, arr[i].typePropertyName
                        )
                        val error: MappingException = MismatchedInputError(context.parser, message)
                        if (propertyName != null) {
                            error.prependPath(beanType.rawClass, propertyName)
                        }
                        throw error
                    }

                    val merged = context.bufferFor(parser)
                    merged.writeStartArray()
                    merged.writeString(typeId)
                    merged.writeEndArray()
                    val realParser = merged.asParser(parser)
                    realParser.nextToken()
                    args[i] = arr[i].property.deserialize(realParser, context)
                }

                val normalProp = ti.property
                // A non-negative creator index marks a creator parameter. The type-id property, if
                // it is one too, gets the id. When its declared type is not String the id is
                // converted first, so an id "7" for an Integer property goes through that
                // property's own deserializer.
                if (normalProp.creatorIndex() >= 0) {
                    buffer.assign(normalProp, args[i])
                    val typeIdProp = ti.typeProperty
                    if (typeIdProp != null && typeIdProp.creatorIndex() >= 0) {
                        if (!typeIdProp.type.hasRawClass(String::class.java)) {
                            val idBuffer = context.bufferFor(parser)
                            idBuffer.writeString(typeId)

                            val deser = typeIdProp.valueDeserializer()
                            val idParser = idBuffer.asParserWithCodec(idBuffer.codec)
                            idParser.nextToken()
                            typeIdValue = deser.deserialize(idParser, context)
                        }
                        buffer.assign(typeIdProp, typeIdValue)
                    }
                }
            }

            // The bean is built only once every creator argument gathered above is in the buffer.
            val bean = creator.build(context, buffer)

            // Properties that are not creator parameters can only be set after construction, using
            // the values saved in args.
            for (i in 0 until count) {
                val normalProp = arr[i].property
                if (normalProp.creatorIndex() < 0) {
                    normalProp.set(bean, args[i])
                }
            }

            return bean
        }

        /**
         * Runs after all input is read, to settle every external property still half-filled. A
         * missing id with no buffered value is skipped. A missing id with a value tries natural
         * scalar deserialization, then the default implementation. An id with no value fails only
         * when the property is required or the feature is on.
         */
        fun completeExternalProperties(
            parser: TokenStream,
            context: DeserContext,
            bean: Any
        ) {
            val beanType = timestamp as ValueType

            val ext = extra as Array<TokenCache?>
            val arr = type as Array<ExternalProperty>

            val count = arr.size
            for (i in 0 until count) {
                val typeId = (device as Array<String?>)[i]
                val ti = arr[i]
                var extTypeId = typeId
                if (typeId == null) {
                    val buffer = ext[i] ?: continue
                    // The first buffered token decides the case. Only scalars such as strings,
                    // numbers or booleans can be set without any type id.
                    if (buffer.firstSegment.type(0).isScalar) {
                        val real = buffer.asParser(parser)
                        real.nextToken()
                        val normalProp = ti.property
                        val naturalValue = TypeReader.deserializeIfNatural(real, normalProp.type)
                        // A non-null natural value is set directly and the type-id handling below
                        // is skipped for this property.
                        if (naturalValue != null) {
                            normalProp.set(bean, naturalValue)
                            continue
                        }
                    }

                    val knownIdType = ti.typeDeserializer
                    val typePropertyName = ti.typePropertyName
                    val idTypeProperty = ti.property.fullName
                    // A missing id with no default implementation is an error, and the path is
                    // extended with the property name when one exists.
                    if ((knownIdType as TypeReaderBase).defaultImpl == null) {
                        val propertyName = idTypeProperty.simpleName
                        val message = String.format(
                            "Missing external type id property '%s' (and no 'defaultImpl' specified)",
                            typePropertyName
                        )
                        val error: MappingException = MismatchedInputError(context.parser, message)
                        if (propertyName != null) {
                            error.prependPath(beanType.rawClass, propertyName)
                        }
                        throw error
                    }
                    val defaultType = knownIdType.defaultImpl
                    val typeIdClass: Class<*>? = defaultType?.rawClass
                    extTypeId = if (typeIdClass == null) {
                        null
                    } else {
                        knownIdType.idResolver.idFromValueAndType(null, typeIdClass)
                    }
                    // A default implementation that its resolver maps to a null id fails with its
                    // own message, apart from the no-default case.
                    if (extTypeId == null) {
                        val propertyName = idTypeProperty.simpleName
                        val message = String.format(
                            "Invalid default type id for property '%s': `null` returned by TypeIdResolver",
                            typePropertyName
                        )
                        val error: MappingException = MismatchedInputError(context.parser, message)
                        if (propertyName != null) {
                            error.prependPath(beanType.rawClass, propertyName)
                        }
                        throw error
                    }
                } else if (ext[i] == null) {
                    val normalProp = ti.property
                    val req = normalProp.metadata.required
                    if ((req != null && req) || context.isEnabled(DeserFeature.FAIL_ON_MISSING_EXTERNAL_TYPE_ID_PROPERTY)) {
                        val beanClass = bean.javaClass
                        val propertyName = normalProp.fullName.simpleName
                        val message = String.format(
                            "Missing property '%s' for external type id '%s'",
                            propertyName, ti.typePropertyName
                        )
                        val error: MappingException = MismatchedInputError(context.parser, message)
                        if (propertyName != null) {
                            error.prependPath(beanClass, propertyName)
                        }
                        throw error
                    }
                    continue
                }

                setExternalTypeValue(parser, context, bean, i, extTypeId)
            }
        }

        /**
         * application maps a property name either to one index or to a list of indices that share
         * the name. It returns false for unknown names, so the caller handles them as ordinary
         * properties. In the list case the id or value is only stored under every index. In the
         * single case the property is resolved as soon as the bean exists and both halves are
         * present.
         */
        fun handleExternalProperty(
            parser: TokenStream,
            context: DeserContext,
            bean: Any?,
            propName: String?
        ): Boolean {
            val arr = type as Array<ExternalProperty>
            val ext = extra as Array<TokenCache?>
            val arr2 = device as Array<String?>

            val typeIndex = (application as Map<*, *>)[propName] ?: return false
            if (typeIndex is List<*>) {
                val indices = typeIndex.iterator()
                val first = indices.next() as Int
                if (propName == arr[first].typePropertyName) {
                    val typeId = parser.getText()
                    // Skipping children leaves the parser past the whole value, even when the type
                    // id is not a scalar.
                    parser.skipChildren()
                    arr2[first] = typeId
                    while (indices.hasNext()) {
                        arr2[indices.next() as Int] = typeId
                    }
                } else {
                    val buffer = context.bufferFor(parser)
                    buffer.copyCurrentStructure(parser)
                    // In the list case one buffer object is shared by all the listed indices.
                    ext[first] = buffer
                    while (indices.hasNext()) {
                        ext[indices.next() as Int] = buffer
                    }
                }
            } else {
                // A single index resolves as soon as both halves exist. If either half is missing
                // or there is no bean yet, it returns true with the half it just got stored.
                val index = typeIndex as Int
                if (propName == arr[index].typePropertyName) {
                    val typeId = parser.getValueAsString()
                    arr2[index] = typeId
                    parser.skipChildren()
                    if (bean == null || ext[index] == null) {
                        return true
                    }
                } else {
                    val buffer = context.bufferFor(parser)
                    buffer.copyCurrentStructure(parser)
                    ext[index] = buffer
                    if (bean == null || arr2[index] == null) {
                        return true
                    }
                }

                val typeId = arr2[index]
                // Both slots are cleared around resolution, so a later occurrence of the same
                // property starts from an empty pair.
                arr2[index] = null
                setExternalTypeValue(parser, context, bean, index, typeId)
                ext[index] = null
            }
            return true
        }

        /**
         * Names not present in application are ignored. Otherwise the current token text is
         * offered as a type id to each mapped index. Indices whose type-id name differs are left
         * untouched, because tryHandleExternal returns false for them.
         */
        fun bufferProperty(parser: TokenStream, context: DeserContext, bean: Any?, propName: String?) {
            val typeIndex = (application as Map<*, *>)[propName]
            if (typeIndex == null) {
                return
            }

            val typeId = parser.getText()
            if (typeIndex is List<*>) {
                for (index in typeIndex as List<Int>) {
                    tryHandleExternal(parser, context, propName, bean, typeId, index)
                }
            } else {
                tryHandleExternal(parser, context, propName, bean, typeId, typeIndex as Int)
            }
        }

        companion object {

            /**
             * Copies the event and replaces its log with the current log text when there is any,
             * otherwise keeping the event's own log. When custom or internal keys exist, it
             * rebuilds the app part with both sorted lists. The result goes through buildReport,
             * so its required-field checks apply.
             */
            @JvmStatic
            fun addLogsAndCustomKeys(
                event: Event,
                logFileManager: LogFileManager,
                userMetadata: AnalyticsListener2
            ): Event {
                val builder = ReportHelper()
                builder.timestamp = event.timestamp
                builder.type = event.type
                val app = event.app
                builder.application = app
                builder.device = event.device
                builder.extra = event.log
                val logContent = (logFileManager.currentLog as FileLogStore).getLogAsString()
                if (logContent != null) {
                    builder.extra = EventLogImpl(logContent)
                } else {
                    Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)
                }
                // Both key maps are converted and sorted the same way, so the report order does
                // not depend on map iteration order.
                val customAttributes = toSortedAttributes((userMetadata.customKeys as KeysMap).getKeys())
                val internalAttributes = toSortedAttributes((userMetadata.internalKeys as KeysMap).getKeys())
                if (customAttributes.isNotEmpty() || internalAttributes.isNotEmpty()) {
                    val appImpl = app as EventAppImpl
                    val execution = appImpl.execution
                    val background = appImpl.background
                    val uiOrientation = appImpl.uiOrientation
                    val customList = ReportList(customAttributes)
                    val internalList = ReportList(internalAttributes)
                    // Rebuilding the app part needs a non-null execution, and it is checked the
                    // same way as buildReport checks its fields.
                    val missing = if (execution == null) " execution" else ""
                    if (missing.isNotEmpty()) {
                        throw IllegalStateException("Missing required properties:$missing")
                    }
                    builder.application = EventAppImpl(execution, customList, internalList, background, uiOrientation)
                }
                return builder.buildReport()
            }

            /**
             * Wires data capture, file persistence, a JSON transport, a settings-bound queue and a
             * sender. It returns an instance in the report role: timestamp is capture, type is
             * persistence, application is the sender, device the log manager and extra the user
             * metadata. sendReports reads type and application in exactly this layout.
             */
            @JvmStatic
            fun create(
                context: Context,
                idProvider: IdProvider,
                fileStore: StoreRecord,
                appData: AppData,
                logFileManager: LogFileManager,
                userMetadata: AnalyticsListener2,
                captureProvider: Provider,
                settingsController: SettingsController,
                queueProvider: Provider
            ): ReportHelper {
                val dataCapture = ReportDataCapture(context, idProvider, appData, captureProvider)
                val persistence = ReportPersistence(fileStore, settingsController)
                // The runtime is initialized with the context before getInstance, which the next
                // line relies on.
                TransportRuntime.initialize(context)
                val transport = TransportRuntime.getInstance()
                    .newFactory(Destination(DataTransportSender.DESTINATION_URL, DataTransportSender.DESTINATION_KEY))
                    .getTransport("FIREBASE_CRASHLYTICS_REPORT", Encoding("json"), DataTransportSender.REPORT_TRANSFORMER)
                val queue = ReportQueue(
                    transport,
                    (settingsController.settings as AtomicReference<*>).get() as Settings,
                    queueProvider
                )
                val sender = DataTransportSender(queue)
                return ReportHelper(dataCapture, persistence, sender, logFileManager, userMetadata)
            }

            // Restores the pending topic operations saved as a comma separated preference.
            @JvmStatic
            fun createTopicQueue(preferences: SharedPreferences, executor: ScheduledThreadPoolExecutor): ReportHelper {
                val store = ReportHelper()
                // In this role device is the in-memory queue, timestamp the preferences, type the
                // preference key, application the separator and extra the executor.
                store.device = ArrayDeque<String>()
                store.timestamp = preferences
                store.type = "topic_operation_queue"
                store.application = ","
                store.extra = executor
                // Loading happens while holding the queue's own lock, so other code that locks the
                // same queue never sees it half-filled.
                synchronized(store.device as ArrayDeque<*>) {
                    (store.device as ArrayDeque<String>).clear()
                    val stored = (store.timestamp as SharedPreferences).getString(store.type as String, "")
                    // Returns with an empty queue unless the stored value is non-empty and
                    // contains the separator.
                    if (TextUtils.isEmpty(stored) || !stored!!.contains(store.application as String)) {
                        return store
                    }
                    // The separator is used as a regex, and a comma has no special meaning there.
                    // Empty pieces are dropped, so "a,,b," restores the queue a, b.
                    val parts = stored.split(Regex(store.application as String))
                    for (part in parts) {
                        if (!TextUtils.isEmpty(part)) {
                            (store.device as ArrayDeque<String>).add(part)
                        }
                    }
                }
                return store
            }

            /**
             * Each map entry must have a non-null String key and value, otherwise a
             * NullPointerException names which one was null. Capacity is reserved up front, and
             * the list is sorted in place before it is returned.
             */
            @JvmStatic
            fun toSortedAttributes(map: Map<*, *>): ArrayList<CustomAttribute> {
                val list = ArrayList<CustomAttribute>()
                list.ensureCapacity(map.size)
                for (entry in map.entries) {
                    val key = entry.key as String? ?: throw NullPointerException("Null key")
                    val value = entry.value as String? ?: throw NullPointerException("Null value")
                    list.add(CustomAttribute(key, value))
                }
                Collections.sort(list, IndexedComparator(5))
                return list
            }
        }
    }
