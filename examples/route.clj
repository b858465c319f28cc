;; The Lambda's part, for trying the library: loads the namespace, points its Firehose client at the
;; endpoint given first and routes the Kinesis event in the file given second. See the README.
(require 'bralavex.core)
(require '[kinesis-to-firehose.core :as k])

(let [[endpoint event-file] *command-line-args*]
  (.setEndpoint k/client endpoint)
  (with-open [is (java.io.FileInputStream. event-file)]
    (k/kinesis->firehose! is [{:name "clicks"
                               :matcher #(= "click" (:type %))
                               :transform #(select-keys % [:user :page])
                               :streams ["clicks-a" "clicks-b"]}
                              {:name "purchases"
                               :matcher #(= "purchase" (:type %))
                               :transform #(assoc % :cents (long (* 100 (:amount %))))
                               :streams ["purchases"]}])))
